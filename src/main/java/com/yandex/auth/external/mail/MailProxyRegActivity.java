/*
 * Runs social login for mail-proxy registration behind an empty frame with a spinning progress
 * view and no transition animations. On a fresh start it opens social login and attaches the
 * MailProxyHandler picked by the "am_extras_mail_source" extra. After recreation it only restores
 * the SocialAuthenticator state. A successful social login is turned into an AuthRequest for
 * AuthenticatorActivity.startAuth, and onAuthSuccess returns the account with RESULT_OK. Errors
 * and cancellation finish with RESULT_CANCELED. The authenticator is created lazily, in a relogin
 * form when the intent names an account.
 */
package com.yandex.auth.external.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.util.Map;

import com.yandex.auth.AmConfig;
import com.yandex.auth.AuthenticatorActivity;
import com.yandex.auth.MailProxyCallback;
import com.yandex.auth.R;
import com.yandex.auth.base.AmActivity;
import com.yandex.auth.external.MailProxyHandler;
import com.yandex.auth.external.MailProxyProvider;
import com.yandex.auth.login.LoginResult;
import com.yandex.auth.ob.AuthRequest;
import com.yandex.auth.social.SocialAuthHelper;
import com.yandex.auth.social.SocialAuthenticator;
import com.yandex.auth.ui.providers.AuthProviders;

import unnamed.jg;

public class MailProxyRegActivity extends AmActivity implements
        MailProxyCallback, SocialAuthenticator.SocialAuthListener, SocialAuthenticator.SocialErrorListener
{

    private static String TAG = MailProxyRegActivity.class.getSimpleName();
    private SocialAuthenticator socialAuthenticator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation ids suppress the enter transition; finish does the same for the exit, so
        // the screen appears and disappears without animation.
        overridePendingTransition(0,0);
        View progressView = findViewById(R.id.am_progress);
        // The progress view is optional in the layout. When present, its inner view spins with a
        // repeat count of INFINITE until the activity finishes.
        if (progressView != null) {
            progressView = progressView.findViewById(R.id.am_progress_view);
            Animation progressAnimation = AnimationUtils.loadAnimation(this, R.anim.ui_kit_progress);
            progressAnimation.setRepeatCount(Animation.INFINITE);
            progressView.startAnimation(progressAnimation);
        }
        // A null bundle means a first launch, so login starts here. A recreated activity instead
        // restores the authenticator so an in-flight social login can continue without being
        // started twice.
        if (savedInstanceState == null) {
            openSocialLogin();
            Map<?, ?> handlers = MailProxyProvider
                    .getHandlers(getSocialAuthenticator());
            // The handler map is keyed by the serializable mail-source extra, so the value the
            // caller put in the intent must equal one of the map's keys.
            MailProxyHandler handler = (MailProxyHandler) handlers.get(getIntent().getSerializableExtra("am_extras_mail_source"));
            handler.attach(this);
        } else {
            getSocialAuthenticator().restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with restoreState in onCreate; both go through the same lazily created
        // authenticator.
        getSocialAuthenticator().saveState(outState);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.am_empty_frame_layout;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public final void finishWithResult(int resultCode, Intent result) {
        setResult(resultCode, result);
        finish();
    }

    @Override
    public final void onAuthSuccess(String accountName, String accountType) {
        Bundle bundle = new Bundle();
        bundle.putString("accountType", accountType);
        bundle.putString("authAccount", accountName);
        // The keys equal AccountManager.KEY_ACCOUNT_TYPE and KEY_ACCOUNT_NAME, so callers can read
        // the result the way they read AccountManager results.
        finishWithResult(RESULT_OK, new Intent().putExtras(bundle));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities the authenticator launched are forwarded so it can finish those
        // flows.
        getSocialAuthenticator().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onAuthStarted() {
        //do nothing
    }

    @Override
    public final void onCancel() {
        finishWithResult(RESULT_CANCELED, null);
    }

    @Override
    public final void onLoginFinished() {
        //do nothing
    }

    @Override
    public final AuthProviders getProviders() {
        // Each call builds a new MailProxyAuthProviders, and this is the object
        // AmActivity.onCreate attaches, rather than the factory-made providers.
        return new MailProxyAuthProviders(this, this);
    }

    private SocialAuthenticator getSocialAuthenticator() {
        // Created on first use, so the first caller fixes the variant: a plain SocialAuthenticator
        // when the intent has no "authAccount" extra, otherwise the relogin subclass for that
        // account.
        if (socialAuthenticator == null) {
            final String authAccount = getAuthAccount(getIntent());
            if (authAccount == null) {
                socialAuthenticator = new SocialAuthenticator(this, config, this);
            } else {
                socialAuthenticator = new ReloginSocialAuthenticator(this, config, authAccount);
            }
        }
        return socialAuthenticator;
    }

    @Override
    public final void onSocialAuthSuccess(final LoginResult loginResult,
                                          final String externalServiceId, final String extParams) {
        // The login and token from the social login, the external service id, the extra parameters
        // and the config's affinity become one AuthRequest handed to AuthenticatorActivity with
        // this activity as the callback.
        AuthenticatorActivity.startAuth(new AuthRequest(externalServiceId, loginResult.login,
                loginResult.token, extParams, config.getAffinity()), this);
    }

    @Override
    public final void onSocialAuthError(String method, jg e) {
        Log.e(TAG, method, e);
        // A user cancellation, reported as the exact method string
        // "SocialAuthenticateException.CANCELED", skips the error toast. Every error still
        // finishes with RESULT_CANCELED.
        if (!TextUtils.equals("SocialAuthenticateException.CANCELED", method)) {
            Toast.makeText(this, R.string.sdk_unknown_error, Toast.LENGTH_LONG).show();
        }
        finishWithResult(RESULT_CANCELED, null);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Social authenticator used when the intent already names an account. It takes relogin steps
     * that target that account instead of producing a new one. Its activity field takes the
     * enclosing instance, which getSocialAuthenticator also passes as the constructor argument.
     */
    final class ReloginSocialAuthenticator extends SocialAuthenticator{

        private final String authAccount;
        private MailProxyRegActivity activity;

        ReloginSocialAuthenticator(MailProxyRegActivity activity, AmConfig config, String authAccount) {
            super(activity, config, activity);
            this.activity = MailProxyRegActivity.this;
            this.authAccount = authAccount;
        }

        @Override
        protected final Intent createReloginIntent() {
            final Intent intent = new Intent(activity, AuthenticatorActivity.class);
            intent.setAction("com.yandex.auth.intent.RELOGIN");
            intent.putExtra("com.yandex.auth.EXTRA_EXTERNAL_SERVICE_ID", externalServiceId);
            intent.putExtra("authAccount", authAccount);
            return intent;
        }

        @Override
        protected final void requestRelogin(String subToken) {
            // The relogin request carries the host's package name, the sub-token, the inherited
            // clientId and the account to relogin.
            SocialAuthHelper.authenticate(host.getPackageName(), subToken, clientId, authAccount);
        }
    }

    /**
     * Returns null when the extra is absent, which is what selects the plain SocialAuthenticator.
     */
    public static String getAuthAccount(Intent intent) {
        return intent.getStringExtra("authAccount");
    }
}
