/*
 * Registers a new account from the wizard's track data (names, login, password), signs into it
 * through AuthCoordinator.authorizeBySnapshot and hands the request, account and token to the
 * owner's callback. The registration call is a RegisterCallable wrapped by the backend's auth
 * logger under "Registration". On an Exception, loading is posted false and the mapped error is
 * posted to errorMessages; on success, loading is not touched here and the callback is the last
 * step.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.RegisterCallable;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

final class RegistrationRunnable implements Runnable {

    private final RegistrationTask owner;
    private final DomikStepFactory request;

    private RegistrationRunnable(RegistrationTask owner, DomikStepFactory request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            AuthCoordinator loginHelper = owner.loginHelper;
            Environment environment = request.getEnvironment();
            String trackId = request.getTrackId();
            String firstName = request.getFirstName();
            String lastName = request.getLastName();
            String login = request.getRegistrationLogin();
            String password = request.getPassword();
            // Tracked as from the login SDK when the wizard was opened by it, whereas the phonish
            // flow always passes false.
            boolean tracked = request.properties.fromAuthSdk;
            // The session is resolved before the backend request is built, and its client id goes
            // into RegisterCallable.
            AuthSession session = AuthCoordinator.requireSession(loginHelper.authRequest, environment);
            BackendClient backendClient = loginHelper.clientChooser.getUrls(environment);
            String clientId = session.getClientId();
            CallableTracker tracker = backendClient.authLogger;
            Callable callable = RegisterCallable.create(backendClient, trackId, login, password, firstName, lastName, clientId);
            Intrinsics.checkParameterIsNotNull(callable, "callable");
            // Language is passed as null here, and the analytics event is
            // registerAccountWithPhone.
            AuthCoordinator.AuthResult result = loginHelper.authorizeBySnapshot(
                    environment,
                    tracker.trackAuthorizationResult(callable, "Registration", tracked),
                    AnalyticsEvents.LocalEvent.registerAccountWithPhone,
                    null
            );

            owner.callback.onRegistered(request, result.masterAccount, result.token);
        } catch (Exception e) {
            owner.loading.postValue(Boolean.FALSE);
            owner.errorMessages.postValue(owner.errorMapper.map(e));
        }
    }

    public static Runnable create(RegistrationTask owner, DomikStepFactory request) {
        return new RegistrationRunnable(owner, request);
    }
}
