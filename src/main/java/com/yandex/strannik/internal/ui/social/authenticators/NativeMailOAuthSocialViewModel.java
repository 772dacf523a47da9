/*
 * Signs in to a mailish account through a native mail SDK in one activity step. Request 102
 * launches the SDK via NativeMailOAuthProvider. Its social token goes straight to a background
 * task that trades it for an account, with no web-view step in between. The result then flows to
 * onAccountReceived or showError, inherited from AuthSocialViewModel.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.ExternalTokenCallable;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.base.IntentFactory;

import java.util.Map;

public class NativeMailOAuthSocialViewModel extends AuthSocialViewModel {

    final Intent intent;

    final AuthCoordinator authRepository;

    public NativeMailOAuthSocialViewModel(Intent intent,
            RouterParams routerParams,
            SocialConfiguration configuration,
            AuthCoordinator authRepository,
            EventReporter eventReporter,
            Bundle args) {
        super(routerParams, configuration, eventReporter, args);
        this.intent = intent;
        this.authRepository = authRepository;
    }

    // Exchanges the token from the native mail sdk for a mailish account.
    MasterAccount authorize(String socialToken, String applicationId) throws Exception {
        // Environment, provider code and scope all come from the router params and the
        // configuration, and the backend client is picked per environment.
        Environment environment = loginProperties.filter.environment;
        String provider = configuration.getCode();
        String scope = configuration.scope;
        BackendClient backendClient = authRepository.clientChooser.getUrls(environment);
        Map<String, String> analyticalData = authRepository.accountActions.getAnalyticsParams(null, null);
        // First the mailish auth request is sent with the token. The master token is tracked
        // under the "mailish_native" label, then the account is added along with the provider code.
        return authRepository.addAccountWithToken(environment,
                backendClient.authLogger.trackAccountCall(
                        ExternalTokenCallable.create(backendClient, socialToken, applicationId, provider, scope, analyticalData),
                        "mailish_native"),
                AnalyticsEvents.LocalEvent.authorizeByNativeMailish, provider);
    }

    @Override
    protected final void initialize() {
        super.initialize();
        // Request code 102 matches the only case handled in onActivityResult.
        showActivity(new IntentFactory(new NativeMailOAuthProvider(this), 102));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // result of the native mail sdk
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result needs both the intent and the social token; either one missing
                    // is shown as an error.
                    if (data == null) {
                        showError(new RuntimeException("Intent data null"));
                        return;
                    }
                    String socialToken = data.getStringExtra("social-token");
                    if (socialToken == null) {
                        showError(new RuntimeException("Social token null"));
                        return;
                    }
                    // The application id may be null; it is forwarded unchecked to the callable.
                    String mailOAuthAppId = data.getStringExtra("application-id");
                    NativeMailOAuthCallable callable = NativeMailOAuthCallable.create(this, socialToken, mailOAuthAppId);
                    // The exchange runs as a background Task: success goes to onAccountReceived,
                    // failure to showError, and the subscription is handed to addCanceller.
                    addCanceller(Task.fromCallable(callable).asBackground().subscribe(this::onAccountReceived, this::showError));
                    return;
                }
                // Result code 100 only clears the progress flag, with no error or cancel event.
                if (resultCode == 100) {
                    progressLiveData.setValue(Boolean.FALSE);
                    return;
                }
                // A serialized exception in the result is shown as the error; everything else
                // falls through to a cancel.
                if (data != null && data.getSerializableExtra("exception") != null) {
                    showError((Throwable) data.getSerializableExtra("exception"));
                    return;
                }
                notifyResult();
                break;
        }
    }

}
