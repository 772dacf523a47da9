/*
 * Shows a brief notification screen telling the user they were signed in automatically to a stored
 * account. createIntent packs the uid and AutoLoginProperties into one extras bundle. onCreate
 * reads both back, looks up the account, and fills the title, name, optional message and avatar.
 * Unlike a screen with an action, it only closes: onDismiss and the overridden finish both set
 * RESULT_OK, so closing through either path yields an OK result. The avatar request started in
 * onCreate is cancelled in onDestroy.
 */
package com.yandex.strannik.internal.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.AutoLoginProperties;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.async2.Cancelable;
import com.yandex.strannik.internal.async2.ResultConsumer;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.bitmap.BitmapLoader;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.support.ViewUtils;


import kotlin.jvm.internal.Intrinsics;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.ArrayMap;

public final class AutoLoginActivity extends BaseNotificationActivity {

    private static final String TAG = AutoLoginActivity.class.getSimpleName();
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Null unless an avatar load was started in onCreate.
     */
    private Cancelable avatarRequest;
    /**
     * Filled in onCreate; readers throw if it is still unset.
     */
    private AutoLoginProperties properties;

    /**
     * Builds the intent that starts auto login for the given account.
     * @param  context Context
     * @param  uid Uid of account to autologin
     * @param  autoLoginProperties 	properties passed along to the activity
     * @return the intent to be started with startActivity
     */
    public static final Intent createIntent(Context context, Uid uid, AutoLoginProperties autoLoginProperties) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Intrinsics.checkParameterIsNotNull(autoLoginProperties, "autoLoginProperties");
        Intent intent = new Intent(context, AutoLoginActivity.class);
        // Both the uid and the properties are written into the same extras bundle, and onCreate
        // reads each back from that one bundle.
        intent.putExtras(uid.toBundle());
        intent.putExtras(autoLoginProperties.toBundle());
        // FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(65536);
        return intent;
    }

    /**
     * Used by the nested error listener as its log tag.
     */
    public static final String getTag() {
        return TAG;
    }

    @Override // BaseActivity
    public final void onDismiss() {
        // Dismissing counts as success: result -1 (RESULT_OK) rather than a cancelled result.
        setResult(-1);
        finish();
    }

    @Override // BaseActivity
    public final PassportTheme getPassportTheme() {
        AutoLoginProperties autoLoginProperties = this.properties;
        if (autoLoginProperties == null) {
            Intrinsics.throwUninitializedPropertyAccessException("properties");
        }
        PassportTheme passportTheme = autoLoginProperties.getTheme();
        return passportTheme;
    }

    @Override // android.app.Activity
    public final void finish() {
        // Every finish, including the one after onDismiss and the early exit when the account is
        // missing, ends with RESULT_OK.
        setResult(-1);
        super.finish();
    }

    @Override // BaseActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        AutoLoginProperties.Companion companion = AutoLoginProperties.COMPANION;
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        Bundle extras = intent.getExtras();
        if (extras == null) {
            Intrinsics.throwNpe();
        }
        // properties is set before super.onCreate because getPassportTheme throws while it is
        // unset; missing extras end in a NullPointerException.
        this.properties = AutoLoginProperties.Companion.fromBundle(extras);
        super.onCreate(bundle);
        // Only a fresh start with no saved state reports the show event, so recreation does not
        // count it twice.
        if (bundle == null) {
            ArrayMap<String, String> params = new ArrayMap<>();
            this.eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.showToast, params);
        }
        AppComponent instance = DaggerWrapper.getComponent();
        Intrinsics.checkExpressionValueIsNotNull(instance, "component");
        BitmapLoader bitmapLoader = instance.getBitmapLoader();
        AccountsProvider provider = instance.getAccountsStorage().migrateAndGetAccounts();
        Uid.Companion companion2 = Uid.COMPANION;
        Intent intent2 = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent2, "intent");
        Bundle extras2 = intent2.getExtras();
        if (extras2 == null) {
            Intrinsics.throwNpe();
        }
        // The uid is read from the same extras as the properties and passed through
        // NonNullChecks.requireNonNull before the lookup.
        Uid uid = NonNullChecks.requireNonNull(Uid.Companion.fromBundle(extras2));
        MasterAccount masterAccount = provider.getAccountByUid(uid);
        // With no stored account for that uid there is nothing to show, and the overridden finish
        // still reports RESULT_OK.
        if (masterAccount == null) {
            finish();
            return;
        }
        String trackId = masterAccount.getTrackId();
        // A null or empty track id falls back to the login for the title.
        if (TextUtils.isEmpty(trackId)) {
            trackId = masterAccount.getLogin();
        }
        getTitleView().setText(getString(R.string.passport_autologin_text, trackId));
        getUserNameView().setText(masterAccount.getFirstName());
        TextView messageView = getMessageView();
        AutoLoginProperties autoLoginProperties = this.properties;
        if (autoLoginProperties == null) {
            Intrinsics.throwUninitializedPropertyAccessException("properties");
        }
        // The message view is handed to setTextOrHide with the caller's message; no default text
        // resource is given here.
        ViewUtils.setTextOrHide(messageView, autoLoginProperties.getMessage());
        // The avatar is fetched only for non-social accounts with a non-empty origin code;
        // failures are logged and the placeholder stays.
        if (!TextUtils.isEmpty(masterAccount.getOriginCode()) && !masterAccount.isSocial()) {
            String originCode = masterAccount.getOriginCode();
            if (originCode == null) {
                Intrinsics.throwNpe();
            }
            this.avatarRequest = bitmapLoader.load(originCode).asBackground().subscribe(new ResultConsumer() {
                @Override // com.yandex.strannik.internal.async2.ResultConsumer
                public final void accept(Object obj) {
                    Bitmap bitmap = (Bitmap) obj;
                    AutoLoginActivity.this.getAvatarView().setImageBitmap(bitmap);
                }
            }, AvatarLoadErrorListener.INSTANCE);
        }
        // Placeholder icon set immediately; a bitmap delivered later by the request replaces it.
        getAvatarView().setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.passport_ico_user, getTheme()));
    }

    @Override // BaseActivity, android.app.Activity
    public final void onDestroy() {
        // Stops the avatar load, if one was started, before teardown.
        Cancelable cancelable = this.avatarRequest;
        if (cancelable != null) {
            if (cancelable == null) {
                Intrinsics.throwNpe();
            }
            cancelable.cancel();
        }
        super.onDestroy();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    // Logs failures of the avatar request
    static final class AvatarLoadErrorListener<T> implements ResultConsumer {
        /**
         * Single stateless instance shared by the avatar request as its error consumer.
         */
        public static final AvatarLoadErrorListener INSTANCE = new AvatarLoadErrorListener();

        AvatarLoadErrorListener() {
        }

        @Override // com.yandex.strannik.internal.async2.ResultConsumer
        public final void accept(Object obj) {
            // Casts the failure to Throwable and logs it under this activity's tag.
            Throwable th = (Throwable) obj;
            String str = AutoLoginActivity.getTag();
            Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
            Intrinsics.checkExpressionValueIsNotNull(th, "th");
            Logger.error(str, "Error loading avatar", th);
        }
    }
}
