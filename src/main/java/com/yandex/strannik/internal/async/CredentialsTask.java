/*
 * Marks loading and queues a CredentialsRunnable that resolves an AuthStatus for a track; the
 * outcome arrives on CredentialsCallback from the runnable's thread.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.ui.domik.DomikTrack;

/**
 * A CredentialsTask submits credentials and gets AuthStatus.
 */
public class CredentialsTask<T extends DomikTrack> extends BaseAuthViewModel {
    private static final String TAG = "x";

    final EnvironmentUrls authApi;
    final CredentialsCallback<T> callback;

    public interface CredentialsCallback<T extends DomikTrack> {
        void onCredentialsSubmitted(T track, AuthStatus status);

        void onCredentialsError(Exception e);
    }

    public CredentialsTask(EnvironmentUrls authApi, CredentialsCallback<T> callback) {
        this.authApi = authApi;
        this.callback = callback;
    }

    /**
     * This method takes clientId before redirectUri, while CredentialsRunnable.create takes
     * redirectUri before clientId; the call below reorders them. Loading is set true here and
     * reset by the runnable.
     */
    public final void submitCredentials(T account, String authToken, String clientId, String redirectUri) {
        loading.postValue(Boolean.TRUE);
        runAction(Task.runAsync(CredentialsRunnable.create(this, account, authToken, redirectUri, clientId)));
    }
}
