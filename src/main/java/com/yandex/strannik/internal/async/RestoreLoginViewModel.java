/*
 * View model for recovering a login from a phone number and name. restoreLogin posts loading and
 * schedules RestoreLoginSubmitTask, which starts recovery and then schedules RestoreLoginLoadTask
 * to fetch the matching accounts for the listener. Its fields are package-private so those tasks
 * can read the backend client, error mapper and listener directly.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.Credentials;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

import java.util.List;

public class RestoreLoginViewModel extends BaseAuthViewModel {
    private static final String TAG = "af";

    final EnvironmentUrls clientChooser;
    final ErrorMapper errors;

    final RestoreLoginListener listener;


    public RestoreLoginViewModel(EnvironmentUrls clientChooser,
              ErrorMapper errors,
              RestoreLoginListener listener) {
        this.clientChooser = clientChooser;
        this.errors = errors;
        this.listener = listener;
    }

    /**
     * Submits restore login auth track to backend.
     */
    public final void restoreLogin(final DomikStepFactory stepFactory) {
        loading.postValue(true);
        runAction(Task.runAsync(RestoreLoginSubmitTask.create(this, stepFactory)));
    }

    /**
     * Receives the list parsed from the restore_login response, together with the track carrying
     * the id returned by startRestoreLogin.
     */
    public interface RestoreLoginListener {
        /**
         * Called when login list restored.
         *
         * @param stepFactory     auth track.
         * @param credentialsList restored accounts.
         */
        void onRestored(DomikStepFactory stepFactory,
                        List<Credentials> credentialsList);
    }
}
