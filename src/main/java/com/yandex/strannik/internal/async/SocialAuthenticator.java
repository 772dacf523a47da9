package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.api.backend.RegisterCallable;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

/**
 * Finishes a social registration: registers the login and password the user chose on the social
 * track, with the names the track holds, and hands the account to the callback.
 */
public class SocialAuthenticator extends BaseAuthViewModel {

    final AuthCoordinator authCoordinator;
    final EnvironmentUrls environmentUrls;
    final Callback callback;

    public interface Callback {
        void onSuccess(SocialRegTrack track, MasterAccount masterAccount);

        void onError(Exception exception);
    }

    public SocialAuthenticator(AuthCoordinator authCoordinator, EnvironmentUrls environmentUrls, Callback callback) {
        this.authCoordinator = authCoordinator;
        this.environmentUrls = environmentUrls;
        this.callback = callback;
    }

    public final void submit(SocialRegTrack track, String language, String login, String password) {
        loading.postValue(Boolean.TRUE);
        runAction(Task.runAsync(() -> {
            try {
                Environment environment = track.getEnvironment();
                AuthSession session = AuthCoordinator.requireSession(authCoordinator.authRequest, environment);
                BackendClient backendClient = environmentUrls.getUrls(environment);
                AuthCoordinator.AuthResult result = authCoordinator.authorizeBySnapshot(environment,
                        backendClient.authLogger.trackAuthorizationResult(RegisterCallable.create(backendClient,
                                track.trackId, login, password, track.getFirstName(), track.getLastName(),
                                session.getClientId()), "SocialRegistration", false),
                        AnalyticsEvents.LocalEvent.upgradeSocialAccount, track.trackId);
                loading.postValue(Boolean.FALSE);
                callback.onSuccess(track, result.masterAccount);
            } catch (Exception e) {
                loading.postValue(Boolean.FALSE);
                callback.onError(e);
            }
        }));
    }
}
