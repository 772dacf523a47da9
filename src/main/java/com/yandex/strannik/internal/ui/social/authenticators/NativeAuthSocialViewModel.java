/*
 * Signs in through a provider's native SDK in two activity steps followed by a background call.
 * Request 102 starts the native SDK through NativeAuthAccountProvider and returns a social token.
 * Request 104 opens WebViewActivity in NATIVE_SOCIAL_AUTH mode with that token and gets back a
 * master token. A background task then turns the master token into an account, which
 * onAccountReceived publishes. Errors, cancels and progress go through the hooks inherited from
 * AuthSocialViewModel.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.webview.WebViewActivity;

import java.util.Map;

import android.support.v4.util.ArrayMap;

public class NativeAuthSocialViewModel extends AuthSocialViewModel {

    final Intent socialIntent;

    final AuthCoordinator authRepository;

    public NativeAuthSocialViewModel(
            Intent socialIntent,
            RouterParams routerParams,
            SocialConfiguration configuration,
            AuthCoordinator authRepository,
            EventReporter eventReporter,
            Bundle extras) {
        super(routerParams, configuration, eventReporter, extras);
        this.socialIntent = socialIntent;
        this.authRepository = authRepository;
    }

    // Exchanges the master token received from the web view for an account.
    MasterAccount authorize(MasterToken masterToken) throws Exception {
        // The new account is tagged with authorizeByNativeSocial and uses the environment from the
        // router filter.
        return authRepository.addAccountWithToken(loginProperties.filter.environment, masterToken,
                AnalyticsEvents.LocalEvent.authorizeByNativeSocial);
    }

    @Override
    protected final void initialize() {
        super.initialize();
        // The factory is built from this model, and request code 102 routes its result to the
        // first case below.
        showActivity(new IntentFactory(new NativeAuthAccountProvider(this), 102));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // result of the native social sdk
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result must carry both an intent and a social token; either one
                    // missing is shown as an error rather than a cancel.
                    if (data == null) {
                        showError(new RuntimeException("Intent data null"));
                        return;
                    }
                    final String socialToken = data.getStringExtra("social-token");
                    if (socialToken == null) {
                        showError(new RuntimeException("Social token null"));
                        return;
                    }
                    // The application id is not checked and may be null; it is passed on to the
                    // web view as is.
                    final String applicationId = data.getStringExtra("application-id");
                    // The lambda captures the token and id and packs them with the configuration
                    // into the web view bundle; request 104 brings the master token back to the
                    // second case.
                    showActivity(new IntentFactory(context -> {
                        Environment environment = loginProperties.filter.environment;
                        PassportTheme theme = loginProperties.getTheme();
                        WebViewActivity.WebCaseType webCase = WebViewActivity.WebCaseType.NATIVE_SOCIAL_AUTH;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("social-provider", configuration);
                        bundle.putString("social-token", socialToken);
                        bundle.putString("application-id", applicationId);

                        return WebViewActivity.createIntent(environment, context, theme, webCase, bundle);
                    }, 104));
                    return;
                }
                // A result code of 100 only clears the progress flag, reporting neither an error
                // nor a cancel.
                if (resultCode == 100) {
                    progressLiveData.setValue(Boolean.FALSE);
                    return;
                }

                // An exception sent back in the intent is shown as the error; any remaining result
                // counts as a cancel.
                if (data != null && data.getSerializableExtra("exception") != null) {
                    showError((Throwable) data.getSerializableExtra("exception"));
                    return;
                }

                notifyResult();
                break;

            // result of the web view that turns the social token into a master token
            case 104:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        showError(new RuntimeException("Intent data null"));
                        return;
                    }
                    // The master-token extra is passed through NonNullChecks.requireNonNull before
                    // MasterToken.of.
                    MasterToken masterToken = MasterToken.of(NonNullChecks.requireNonNull(data.getStringExtra("master-token")));
                    // The token-received event is logged before the account call starts, with
                    // success fixed to 1.
                    Map<String, String> params = new ArrayMap<>();
                    params.put("from", "social_native");
                    params.put("fromLoginSDK", Boolean.toString(loginProperties.fromAuthSdk));
                    params.put("success", "1");
                    eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.CoreEvent.getXtoken, params);
                    // The account lookup runs as a Task built from NativeAuthCallable with
                    // asBackground. Success goes to onAccountReceived and failure to showError,
                    // and the subscription is handed to addCanceller.
                    addCanceller(Task.fromCallable(NativeAuthCallable.create(this, masterToken))
                            .asBackground()
                            .subscribe(this::onAccountReceived, this::showError));
                    return;
                }
                // Any non-OK result from the web view is a cancel; other request codes leave the
                // switch untouched.
                notifyResult();
                break;
        }
    }
}
