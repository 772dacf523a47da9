/*
 * Registers a phonish account for the current track and signs it in. It creates a
 * RegisterPhonishCallable, wraps it in the backend's auth logger and passes the result to
 * AuthCoordinator.authorizeBySnapshot. The resulting account and token go to the owner's callback,
 * and any failure is mapped to an AuthError and posted to errorMessages. loading is posted false
 * after either outcome because that line sits outside the try.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.RegisterPhonishCallable;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

final class PhonishAuthRunnable implements Runnable {

    private final PhonishAuthTask owner;
    private final DomikStepFactory request;

    private PhonishAuthRunnable(PhonishAuthTask owner, DomikStepFactory request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            AuthCoordinator loginHelper = owner.loginHelper;
            Environment environment = request.getEnvironment();
            String trackId = request.getTrackId();
            String language = request.getLanguage();
            // The session of the current auth request for this environment supplies the client id
            // that is sent with the registration.
            AuthSession session = AuthCoordinator.requireSession(loginHelper.authRequest, environment);
            BackendClient backendClient = loginHelper.clientChooser.getUrls(environment);
            String clientId = session.getClientId();
            CallableTracker tracker = backendClient.authLogger;
            Callable callable = RegisterPhonishCallable.create(backendClient, trackId, clientId);
            Intrinsics.checkParameterIsNotNull(callable, "callable");
            AuthCoordinator.AuthResult result = loginHelper.authorizeBySnapshot(
                environment,
                tracker.trackAuthorizationResult(callable, "phonish", false),
                AnalyticsEvents.LocalEvent.registerPhonish,
                language
            );
            owner.callback.onPhonishAuthed(result.masterAccount, result.token);
        } catch (Throwable throwable) {
            owner.errorMessages.postValue(owner.errorMapper.map(throwable));
        }
        owner.loading.postValue(Boolean.FALSE);
    }

    public static Runnable create(PhonishAuthTask owner, DomikStepFactory request) {
        return new PhonishAuthRunnable(owner, request);
    }

}
