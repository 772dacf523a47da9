package com.yandex.strannik.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.support.PkceUtils;
import com.yandex.strannik.internal.support.Sha256Hasher;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.browser.SocialBrowserActivity;

import java.util.concurrent.Callable;

/**
 * Social login in the external browser: the broker page is opened with a PKCE challenge, and the
 * code it returns to the app's retpath is exchanged, with the verifier, for an account.
 */
public class BrowserAuthSocialViewModel extends AuthSocialViewModel {

    final AuthCoordinator authRepository;

    private final EnvironmentUrls environmentUrls;

    /** Set in initialize, which runs inside the super constructor: no initializer here. */
    String codeVerifier;

    public BrowserAuthSocialViewModel(RouterParams loginProperties,
                                      SocialConfiguration configuration,
                                      AuthCoordinator authRepository,
                                      EnvironmentUrls environmentUrls,
                                      EventReporter eventReporter,
                                      Bundle savedInstanceState) {
        super(loginProperties, configuration, eventReporter, savedInstanceState);
        this.authRepository = authRepository;
        this.environmentUrls = environmentUrls;
    }

    static MasterAccount fetchAccount(BrowserAuthSocialViewModel viewModel, String code) throws Exception {
        return viewModel.authRepository.authorizeByAuthCode(viewModel.loginProperties.filter.environment, code,
                viewModel.codeVerifier, AnalyticsEvents.LocalEvent.authorizeBySocial, "social_browser",
                viewModel.loginProperties.fromAuthSdk);
    }

    @Override
    protected final void initialize() {
        super.initialize();
        final String verifier = PkceUtils.generateVerifier();
        codeVerifier = verifier;
        showActivity(new IntentFactory(context -> {
            String retPath = String.format("%s.%s://%s/", context.getPackageName(), "passport", "social");
            String startUrl = Uri.parse(environmentUrls.getHosts(loginProperties.filter.environment)
                    .getDomainUrl(ViewUtils.getLocale(context)))
                    .buildUpon()
                    .appendEncodedPath("broker2/start")
                    .appendQueryParameter("consumer", context.getPackageName())
                    .appendQueryParameter("provider", configuration.getCode())
                    .appendQueryParameter("retpath", retPath)
                    .appendQueryParameter("place", "query")
                    .appendQueryParameter("display", "touch")
                    .appendQueryParameter("code_challenge", Sha256Hasher.sha256Base64(verifier))
                    .appendQueryParameter("code_challenge_method", "S256")
                    .toString();
            return SocialBrowserActivity.createIntent(context, Uri.parse(startUrl));
        }, 101));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 101) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            notifyResult();
            return;
        }
        String code = data.getData().getQueryParameter("code");
        if (code == null) {
            showError(new RuntimeException("No code in " + data.getData()));
            return;
        }
        addCanceller(Task.fromCallable((Callable<MasterAccount>) BrowserAuthCallable.create(this, code))
                .asBackground()
                .subscribe(this::onAccountReceived, this::showError));
    }
}
