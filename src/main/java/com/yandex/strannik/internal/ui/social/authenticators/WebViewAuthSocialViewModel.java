/*
 * Runs social sign-in through an embedded web page. On a fresh start it posts an IntentFactory for
 * WebViewActivity in the SOCIAL_AUTH case, carrying the provider configuration, under request code
 * 100. An OK result is parsed into a LoginResult and exchanged for an account on a background
 * Task, with success going to onAccountReceived and failure to showError. A canceled result
 * finishes the flow.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.webview.WebViewActivity;

public class WebViewAuthSocialViewModel extends AuthSocialViewModel {
    final AuthCoordinator tokenFetcher;

    public WebViewAuthSocialViewModel(RouterParams loginProperties,
                                      SocialConfiguration configuration,
                                      AuthCoordinator tokenFetcher,
                                      EventReporter eventReporter,
                                      Bundle savedInstanceState) {
        super(loginProperties, configuration, eventReporter, savedInstanceState);
        this.tokenFetcher = tokenFetcher;
    }

    /**
     * Invoked through WebViewAuthCallable. It tags the authorization with the authorizeBySocial
     * event, the social_webview source and the fromAuthSdk flag of the login properties.
     */
    static MasterAccount fetchAccount(WebViewAuthSocialViewModel viewModel, LoginResult loginResult) throws Exception {
        return viewModel.tokenFetcher.authorizeWithLoginResult(loginResult, AnalyticsEvents.LocalEvent.authorizeBySocial,
                "social_webview", viewModel.loginProperties.fromAuthSdk);
    }

    @Override
    protected final void initialize() {
        super.initialize();
        // The context comes later from the consumer of the IntentFactory. The code 100 must match
        // the check in onActivityResult.
        showActivity(new IntentFactory(context -> {
            final Environment environment = loginProperties.filter.environment;
            return WebViewActivity.createIntent(environment, context, loginProperties.getTheme(),
                    WebViewActivity.WebCaseType.SOCIAL_AUTH, createArgs());
        }, 100));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                LoginResult loginResult = LoginResult.from(data);
                // The subscription is registered with addCanceller, and the exchange runs off the
                // calling thread through asBackground.
                addCanceller(Task.fromCallable(WebViewAuthCallable.create(this, loginResult))
                        .asBackground()
                        .subscribe(this::onAccountReceived, this::showError));
            } else if (resultCode == RESULT_CANCELED) {
                notifyResult();
            }
        }
    }

    /**
     * The web page receives the SocialConfiguration as a Parcelable under the social-provider key.
     */
    private Bundle createArgs() {
        final Bundle args = new Bundle();
        args.putParcelable("social-provider", configuration);
        return args;
    }
}
