/*
 * Resolves which RouterParams a login screen should use from its launching intent and the
 * accompanying AuthRequest. The system add-account action takes the request's own properties or a
 * shared default. Any other action first tries router params bundled in the extras, then legacy
 * ConfigData extras. If neither is present, it builds a fresh unfiltered set on the default
 * environment.
 */
package com.yandex.strannik.internal;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yandex.auth.ConfigData;

public final class LoginPropertiesFactory {

    /**
     * Built once in the static block with an unfiltered filter on the default environment, and
     * shared by every system add-account call whose request has no properties.
     */
    private static final RouterParams defaultProperties;

    static {
        // create instance of default login properties
        RouterParams.Builder builder = new RouterParams.Builder()
                .setFilter(new FilterParcel.Builder()
                        .setPrimaryEnvironment(Environment.DEFAULT)
                        .build());
        builder.unfiltered = true;
        defaultProperties = builder.build();
    }

    public static RouterParams resolve(Intent intent,
                                         AuthRequest authRequest) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.yandex.strannik.ACTION_SYSTEM_ADD_ACCOUNT")) {
            // authRequest is dereferenced only on this branch, so it must be non-null for the
            // system add-account action.
            return authRequest.properties != null ? authRequest.properties : defaultProperties;
        }
        Bundle extras = intent.getExtras();
        //extract login properties from intent
        if (extras != null && RouterParams.hasRouterParams(extras)) {
            return RouterParams.fromBundle(extras);
        }
        ConfigData configData = ConfigData.from(extras);
        if (configData != null) {
            // true for add account and relogin intents
            boolean allowReturnResint = TextUtils.equals(action, "com.yandex.intent.ADD_ACCOUNT") ||
                    TextUtils.equals(action, "com.yandex.auth.intent.RELOGIN");
            // The account name extra may be absent, in which case null is passed through.
            return configData.toLoginProperties(allowReturnResint, intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        } else {
            // Same settings as defaultProperties, but a new instance is built on each call instead
            // of reusing the shared one.
            RouterParams.Builder builder = new RouterParams.Builder();
            FilterParcel.Builder filterBuilder = new FilterParcel.Builder()
                    .setPrimaryEnvironment(Environment.DEFAULT);
            filterBuilder.unfiltered = true;
            return builder.setFilter(filterBuilder.build()).build();
        }
    }

}
