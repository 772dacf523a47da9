package com.yandex.auth;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.RouterParams;

/**
 * The settings an app using the older account library hands over (in a "config" bundle, or as
 * plain extras): its OAuth client for the production backend.
 */
public final class ConfigData {

    @NonNull
    private final String clientId;

    @Nullable
    private final String clientSecret;

    private ConfigData(@NonNull String clientId, @Nullable String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    /** Null when the extras name no client. */
    @Nullable
    public static ConfigData from(@Nullable Bundle extras) {
        if (extras == null) {
            return null;
        }
        Bundle config = extras.getBundle("config");
        Bundle source = config != null ? config : extras;
        String clientId = source.getString("clientId");
        if (TextUtils.isEmpty(clientId)) {
            return null;
        }
        return new ConfigData(clientId, source.getString("clientSecret"));
    }

    /** The library's settings for this client; null without a client secret. */
    @Nullable
    public AuthRequest toProperties() {
        if (TextUtils.isEmpty(clientSecret)) {
            return null;
        }
        return new AuthRequest.Builder()
                .addCredentials(Environment.PRODUCTION, AuthSession.create(clientId, clientSecret))
                .build();
    }

    /**
     * A sign-in for the production accounts; with the named account preselected when the intent
     * asks to add or re-enter one.
     */
    @NonNull
    public RouterParams toLoginProperties(boolean withAccountName, @Nullable String accountName) {
        RouterParams.Builder builder = new RouterParams.Builder();
        if (withAccountName) {
            builder.selectedAccountName = accountName;
        }
        return builder.build();
    }
}
