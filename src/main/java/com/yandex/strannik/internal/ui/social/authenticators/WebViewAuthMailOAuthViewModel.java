package com.yandex.strannik.internal.ui.social.authenticators;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.ExternalOAuthCallable;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.webview.WebViewActivity;

import java.util.concurrent.Callable;

/**
 * Mail OAuth login in the web view: the broker page returns a social task id, which the backend
 * exchanges for a mailish account (/1/external_auth_by_oauth), added with its provider.
 */
public class WebViewAuthMailOAuthViewModel extends AuthSocialViewModel {

    final AuthCoordinator authRepository;

    public WebViewAuthMailOAuthViewModel(RouterParams loginProperties,
                                         SocialConfiguration configuration,
                                         AuthCoordinator authRepository,
                                         EventReporter eventReporter,
                                         Bundle savedInstanceState) {
        super(loginProperties, configuration, eventReporter, savedInstanceState);
        this.authRepository = authRepository;
    }

    static MasterAccount fetchAccount(WebViewAuthMailOAuthViewModel viewModel, String taskId) throws Exception {
        Environment environment = viewModel.loginProperties.filter.environment;
        AuthCoordinator coordinator = viewModel.authRepository;
        BackendClient backendClient = coordinator.clientChooser.getUrls(environment);
        return coordinator.addAccountWithToken(environment,
                backendClient.authLogger.trackAccountCall(ExternalOAuthCallable.create(backendClient, taskId,
                        coordinator.accountActions.getAnalyticsParams(null, null)), "mailish_webview"),
                AnalyticsEvents.LocalEvent.authorizeByMailish, viewModel.configuration.getCode());
    }

    @Override
    protected final void initialize() {
        super.initialize();
        showActivity(new IntentFactory(context -> {
            Bundle args = new Bundle();
            args.putParcelable("social-provider", configuration);
            return WebViewActivity.createIntent(loginProperties.filter.environment, context, loginProperties.getTheme(),
                    WebViewActivity.WebCaseType.MAIL_OAUTH, args);
        }, 105));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 105) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            notifyResult();
            return;
        }
        String taskId = Uri.parse(LoginResult.from(data).getUrl()).getQueryParameter("task_id");
        if (taskId == null) {
            showError(new RuntimeException("No task_id in the broker's answer"));
            return;
        }
        addCanceller(Task.fromCallable((Callable<MasterAccount>) WebViewAuthMailOAuthCallable.create(this, taskId))
                .asBackground()
                .subscribe(this::onAccountReceived, this::showError));
    }
}
