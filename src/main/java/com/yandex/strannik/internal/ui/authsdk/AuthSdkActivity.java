/*
 * Hosts the auth SDK screen. createIntent packs the client id, response type, optional uid,
 * accounts filter and theme into extras. onCreate reads the theme back, applies a matching style
 * and sets up a toolbar with a back arrow; on first creation only, it passes the whole extras
 * bundle to AuthSdkFragment. The theme travels as an enum ordinal, so both ends rely on the
 * declared order of PassportTheme.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.FilterParcel;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.AppActivity;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Preconditions;

public final class AuthSdkActivity extends AppActivity {
    public static final ConstructorMarker companion = new ConstructorMarker((byte) 0);
    private PassportTheme theme = PassportTheme.LIGHT;

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        /**
         * The byte argument is ignored; it is only a public route to the private constructor.
         */
        public ConstructorMarker(byte b) {
            this();
        }
    }

    public static final Intent createIntent(Context context, String clientId, String responseType,
            FilterParcel accountsFilter, Uid uid, PassportTheme passportTheme) {
        Intent intent = new Intent(context, AuthSdkActivity.class);
        intent.putExtra("com.yandex.auth.CLIENT_ID", clientId);
        intent.putExtra("com.yandex.strannik.RESPONSE_TYPE", responseType);
        // The uid's own keys are merged in only when a uid is given.
        if (uid != null) {
            intent.putExtras(uid.toBundle());
        }
        intent.putExtra("com.yandex.strannik.ACCOUNTS_FILTER", (Parcelable) accountsFilter);
        intent.putExtra("com.yandex.strannik.THEME", passportTheme.ordinal());
        // Set unconditionally, so every intent built here forbids changing the account.
        intent.putExtra("com.yandex.auth.DISALLOW_ACCOUNT_CHANGE", true);
        return intent;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        PassportTheme[] values = PassportTheme.values();
        Intent intent = getIntent();
        // The ordinal indexes values(), and an intent without the extra falls back to index 0.
        this.theme = values[intent.getIntExtra("com.yandex.strannik.THEME", 0)];
        // The style is applied before super.onCreate and setContentView so the inflated views use
        // it; any theme other than DARK or LIGHT_CUSTOM gets the light style.
        if (this.theme == PassportTheme.DARK) {
            setTheme(R.style.PassportNext_Theme_Dark_Immersive);
        } else if (this.theme == PassportTheme.LIGHT_CUSTOM) {
            setTheme(R.style.PassportNext_Theme_Custom_Immersive);
        } else {
            setTheme(R.style.PassportNext_Theme_Light_Immersive);
        }
        super.onCreate(bundle);
        setContentView(R.layout.passport_activity_auth_sdk);
        setTitle("");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar == null) {
            Preconditions.fail();
        }
        // The arrow drawable is resolved from the theme just applied.
        supportActionBar.setHomeAsUpIndicator(ViewUtils.getThemeDrawable(this, getTheme(), R.attr.passportBackButtonDrawable));
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the existing fragment, so adding one only
        // when there is no saved state avoids a duplicate.
        if (bundle == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            int container = R.id.container;
            Intent intent2 = getIntent();
            Intrinsics.checkNotNull(intent2, "intent");
            Bundle extras = intent2.getExtras();
            if (extras == null) {
                Preconditions.fail();
            }
            beginTransaction.add(container, (Fragment) AuthSdkFragment.newInstance(extras)).commit();
        }
    }
}
