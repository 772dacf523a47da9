/*
 * Shows a notification-style screen telling the user that a stored account is no longer
 * authorized, and offers to sign in to it again. onCreate reads AccountNotAuthorizedProperties
 * from the intent and looks up the account by uid. It then fills the title, name, message and
 * avatar, and wires the action button to startRouter. startRouter opens RouterActivity for that
 * uid with request code 1, and onActivityResult passes the router's result back as this activity's
 * result. The avatar request started in onCreate is cancelled in onDestroy, and dismissing reports
 * an event and finishes with RESULT_CANCELED.
 */
package com.yandex.strannik.internal.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.api.PassportUid;
import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.async2.Cancelable;
import com.yandex.strannik.internal.async2.ResultConsumer;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.bitmap.BitmapLoader;
import com.yandex.strannik.internal.notauthorized.AccountNotAuthorizedProperties;
import com.yandex.strannik.internal.support.ContextUtils;
import com.yandex.strannik.internal.support.ViewUtils;

import com.yandex.strannik.internal.ui.router.RouterActivity;

import kotlin.jvm.internal.Intrinsics;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.ArrayMap;

public final class AccountNotAuthorizedActivity extends BaseNotificationActivity {

    private static final String TAG = AccountNotAuthorizedActivity.class.getSimpleName();
    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Handle of the asynchronous avatar load; it stays null when the account has no origin code or
     * is social, which is why onDestroy checks it before cancelling.
     */
    private Cancelable avatarRequest;
    /**
     * Set once in onCreate from the intent extras; every reader treats null as an
     * uninitialized-property error rather than a recoverable state.
     */
    private AccountNotAuthorizedProperties properties;

    /**
     * Exposed so the static nested error listener can tag its log entries.
     */
    public static final String getTag() {
        return TAG;
    }

    @Override // BaseActivity
    public final void onDismiss() {
        // Reports the dismiss event with no parameters, then finishes with result 0
        // (RESULT_CANCELED) so the caller sees the notification as declined.
        ArrayMap<String, String> params = new ArrayMap<>();
        this.eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AccountNotAuthorizedEvent.dismiss, params);
        setResult(0);
        finish();
    }

    @Override // BaseActivity
    public final PassportTheme getPassportTheme() {
        // The theme comes from the properties supplied by the caller; calling this before onCreate
        // has stored them throws.
        AccountNotAuthorizedProperties accountNotAuthorizedProperties = this.properties;
        if (accountNotAuthorizedProperties == null) {
            Intrinsics.throwUninitializedPropertyAccessException("properties");
        }
        PassportTheme passportTheme = accountNotAuthorizedProperties.getTheme();
        return passportTheme;
    }

    @Override // BaseActivity
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Result of the router started from startRouter()
        if (i == 1) {
            // Request code 1 is the one startRouter uses. The router's result code and data become
            // this activity's result, with the transition animation turned off, before
            // returnResult hands them on.
            overridePendingTransition(0, 0);
            setResult(i2, intent);
            returnResult();
            return;
        }
        // Any other request code goes to the base class unchanged.
        super.onActivityResult(i, i2, intent);
    }

    @Override // BaseActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        AccountNotAuthorizedProperties.Companion companion = AccountNotAuthorizedProperties.Companion;
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        Bundle extras = intent.getExtras();
        if (extras == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkParameterIsNotNull(extras, "bundle");
        // A Bundle needs a class loader that can see the library's Parcelable classes before
        // getParcelable can rebuild them; without it the properties could not be unmarshalled.
        extras.setClassLoader(ContextUtils.getClassLoader());
        // Missing extras or a missing entry under this key both end in a NullPointerException, so
        // callers must supply the properties.
        Parcelable parcelable = extras.getParcelable("account-not-authorized-properties");
        if (parcelable == null) {
            Intrinsics.throwNpe();
        }
        this.properties = (AccountNotAuthorizedProperties) parcelable;
        // properties is filled before super.onCreate because getPassportTheme throws while it is
        // unset.
        super.onCreate(bundle);
        // The saved state is null only on a fresh start, so the show event is reported once and
        // not again when the activity is recreated.
        if (bundle == null) {
            ArrayMap<String, String> params = new ArrayMap<>();
            this.eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AccountNotAuthorizedEvent.show, params);
        }
        AppComponent instance = DaggerWrapper.getComponent();
        Intrinsics.checkExpressionValueIsNotNull(instance, "component");
        BitmapLoader bitmapLoader = instance.getBitmapLoader();
        // Accounts are read after migration, and the uid from the properties picks the account to
        // show.
        AccountsProvider provider = instance.getAccountsStorage().migrateAndGetAccounts();
        AccountNotAuthorizedProperties accountNotAuthorizedProperties = this.properties;
        if (accountNotAuthorizedProperties == null) {
            Intrinsics.throwUninitializedPropertyAccessException("properties");
        }
        MasterAccount masterAccount = provider.getAccountByUid(accountNotAuthorizedProperties.uid);
        // If that uid matches no stored account there is nothing to display, so the screen closes
        // without setting a result, leaving the default cancelled one.
        if (masterAccount == null) {
            finish();
            return;
        }
        String trackId = masterAccount.getTrackId();
        // A null or empty track id falls back to the login, e.g. a blank track id with login
        // "user1" gives a title built from "user1".
        if (TextUtils.isEmpty(trackId)) {
            trackId = masterAccount.getLogin();
        }
        getTitleView().setText(getString(R.string.passport_account_not_authorized_title, trackId));
        getUserNameView().setText(masterAccount.getFirstName());
        TextView messageView = getMessageView();
        AccountNotAuthorizedProperties accountNotAuthorizedProperties2 = this.properties;
        if (accountNotAuthorizedProperties2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("properties");
        }
        // Uses the caller's message, with the default not-authorized message resource passed as
        // the alternative.
        ViewUtils.setTextOrResource(messageView, accountNotAuthorizedProperties2.getMessage(), R.string.passport_account_not_authorized_default_message);
        getActionButton().setText(R.string.passport_account_not_authorized_action);
        // The avatar is fetched only for non-social accounts that have a non-empty origin code;
        // its bitmap replaces the placeholder when it arrives, and a failure is only logged.
        if (!TextUtils.isEmpty(masterAccount.getOriginCode()) && !masterAccount.isSocial()) {
            String originCode = masterAccount.getOriginCode();
            if (originCode == null) {
                Intrinsics.throwNpe();
            }
            this.avatarRequest = bitmapLoader.load(originCode).asBackground().subscribe(new ResultConsumer() {
                @Override // com.yandex.strannik.internal.async2.ResultConsumer
                public final void accept(Object obj) {
                    AccountNotAuthorizedActivity.this.getAvatarView().setImageBitmap((Bitmap) obj);
                }
            }, AvatarLoadErrorListener.INSTANCE);
        }
        // The default user icon is set at once, so the avatar view shows an icon while the load
        // runs or after it fails.
        getAvatarView().setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.passport_ico_user, getTheme()));
        getActionButton().setVisibility(View.VISIBLE);
        // Pressing the action button starts the relogin flow through startRouter.
        getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AccountNotAuthorizedActivity.this.startRouter();
            }
        });
    }

    @Override // BaseActivity, android.app.Activity
    public final void onDestroy() {
        // Stops the avatar load started in onCreate, if any, before the activity is torn down.
        Cancelable cancelable = this.avatarRequest;
        if (cancelable != null) {
            if (cancelable == null) {
                Intrinsics.throwNpe();
            }
            cancelable.cancel();
        }
        super.onDestroy();
    }

    @Override // BaseActivity
    public final void startRouter() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Reports the relogin event and hides the loader before handing off to the router.
        this.eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AccountNotAuthorizedEvent.openRelogin, params);
        getLoader().setVisibility(View.GONE);
        AccountNotAuthorizedProperties accountNotAuthorizedProperties = this.properties;
        if (accountNotAuthorizedProperties == null) {
            Intrinsics.throwUninitializedPropertyAccessException("properties");
        }
        // The router starts from the caller's login properties, with the uid set so it targets the
        // account this screen is about; request code 1 is matched in onActivityResult.
        RouterParams.Builder builder = new RouterParams.Builder(accountNotAuthorizedProperties.loginProperties);
        AccountNotAuthorizedProperties accountNotAuthorizedProperties2 = this.properties;
        if (accountNotAuthorizedProperties2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("properties");
        }
        builder.setUid((PassportUid) accountNotAuthorizedProperties2.uid);
        startActivityForResult(RouterActivity.createIntentWithProperties(this, builder.build()), 1);
    }

    /**
     * Holder with no members; the byte-argument constructor only delegates to the private one.
     */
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
         * One shared, stateless instance is passed as the error consumer of the avatar request.
         */
        public static final AvatarLoadErrorListener INSTANCE = new AvatarLoadErrorListener();

        AvatarLoadErrorListener() {
        }

        @Override // com.yandex.strannik.internal.async2.ResultConsumer
        public final void accept(Object obj) {
            // The failure arrives as an Object and is cast to Throwable before being logged under
            // this activity's tag.
            Throwable th = (Throwable) obj;
            String str = AccountNotAuthorizedActivity.getTag();
            Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
            Intrinsics.checkExpressionValueIsNotNull(th, "th");
            Logger.error(str, "Error loading avatar", th);
        }
    }
}
