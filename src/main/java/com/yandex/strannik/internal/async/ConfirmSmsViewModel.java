package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.BaseTrack;

/**
 * View model for the SMS code step. It is generic over the track type, so the listener gets back
 * the same track type that was submitted.
 */
public class ConfirmSmsViewModel<T extends BaseTrack> extends BaseAuthViewModel {
    static final String TAG = "ai";
    /** Backend methods caller */
    final EnvironmentUrls clientChooser;
    /** Error mapper*/
    final ErrorMapper errors;
    /** Callback for a confirmed SMS code*/
    final ConfirmSmsListener<T> listener;

    public ConfirmSmsViewModel(EnvironmentUrls clientChooser,
                               ErrorMapper errors,
                               ConfirmSmsListener<T> listener) {
        this.clientChooser = clientChooser;
        this.errors = errors;
        this.listener = listener;
    }

    /**
     * Submits confirmation code.
     *
     * @param stepFactory auth track.
     * @param code SMS code.
     */
    public final void confirmSms(T stepFactory, String code) {
        // loading is posted true before queuing, and the task clears it on every outcome.
        loading.postValue(true);
        runAction(Task.runAsync(ConfirmSmsTask.create(this, stepFactory, code)));
    }

    /**
     * Called only when the backend reports the code as correct.
     */
    public interface ConfirmSmsListener<T extends BaseTrack> {

        /**
         * Called when sms has been confirmed successfully.
         *
         * @param stepFactory auth track after the phone number step.
         */
        void onSmsConfirmed(T stepFactory);
    }
}
