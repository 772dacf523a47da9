package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

/**
 * View model for the phone-number step. Submission runs as a PhoneNumberSubmitTask, and its
 * outcome goes to the listener or to errorMessages.
 */
public class PhoneNumberViewModel extends BaseAuthViewModel {
    private static final String TAG = "ad";
    /** Backend methods caller */
    final EnvironmentUrls clientChooser;
    /** Auth methods caller */
    final AuthCoordinator loginHelper;
    /** Error mapper*/
    final ErrorMapper errors;
    /** Callback for successfully sent phone number*/
    final PhoneNumberListener listener;

    public PhoneNumberViewModel(EnvironmentUrls clientChooser,
              AuthCoordinator loginHelper,
              ErrorMapper errors,
              PhoneNumberListener listener) {
        this.clientChooser = clientChooser;
        this.loginHelper = loginHelper;
        this.errors = errors;
        this.listener = listener;
    }

    /**
     * Submits phone number and requests a confirmation code for it.
     *
     * @param stepFactory   Auth track with phone-number step.
     * @param phoneNumber   Phone number.
     * @param language      Display language.
     */
    public final void submitPhoneNumber(DomikStepFactory stepFactory, String phoneNumber, String language) {
        // loading is posted true before queuing, and the task posts false when it finishes. create
        // takes language before phoneNumber, which is the reverse of this method's order.
        loading.postValue(true);
        runAction(Task.runAsync(PhoneNumberSubmitTask.create(this, stepFactory, language, phoneNumber)));
    }

    /**
     * onPhoneSubmitted fires when the status needs confirmation. onPhoneSubmittedWithStatus fires
     * only when the status needs no confirmation, is not pending and has no message.
     */
    public interface PhoneNumberListener {

        /**
         * Called when a phone number has been sent successfully.
         *
         * @param stepFactory auth track after the phone number step.
         */
        void onPhoneSubmitted(DomikStepFactory stepFactory);

        /**
         * Called when a phone number has been sent and the status needs further handling.
         *
         * @param stepFactory auth track after the phone number step.
         * @param status      the auth status.
         */
        void onPhoneSubmittedWithStatus(DomikStepFactory stepFactory, AuthStatus status);
    }
}
