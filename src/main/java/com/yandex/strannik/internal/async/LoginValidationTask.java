/*
 * Tracks whether a login is valid, publishing INDETERMINATE, PROGRESS, VALID or INVALID through
 * state. Each validateLogin call cancels the previous validation, runs LoginValidationCallable on
 * a background task and maps its result or error to a state.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.async2.Cancelable;
import com.yandex.strannik.internal.async2.ResultConsumer;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.ui.domik.BaseTrack;

import android.arch.lifecycle.MutableLiveData;

/**
 * A LoginValidationTask validates login on background task and notifies callback of progress
 */
public class LoginValidationTask extends BaseAuthViewModel {
    private static final String TAG = "p";

    public final MutableLiveData<ValidationState> state = new MutableLiveData<LoginValidationTask.ValidationState>();
    final EnvironmentUrls authApi;
    private Cancelable validationTask;

    /**
     * status of validation
     */
    public enum ValidationState {
        INDETERMINATE, PROGRESS, VALID, INVALID
    }

    public LoginValidationTask(EnvironmentUrls authApi) {
        this.authApi = authApi;
        // setValue gives observers an initial state at once; LiveData requires setValue on the
        // main thread, so the task must be constructed there. Later updates use postValue because
        // they come from background consumers.
        this.state.setValue(ValidationState.INDETERMINATE);
    }

    public final void validateLogin(BaseTrack request, String login) {
        state.postValue(ValidationState.PROGRESS);
        // The previous subscription is cancelled so that an older request's answer does not
        // overwrite the state for the newer login; the field is then replaced.
        Cancelable previousTask = validationTask;
        if (previousTask != null) {
            previousTask.cancel();
        }

        final LoginValidationTask self = this;
        validationTask =
            Task.fromCallable(LoginValidationCallable.create(this, request, login))
                .asBackground()
                .subscribe(new ResultConsumer() {
                             @Override
                             public final void accept(Object result) {
                                 // Only a null result counts as VALID; any non-null parsed result
                                 // carries validation errors.
                                 if (result != null) {
                                     self.state.postValue(ValidationState.INVALID);
                                 } else {
                                     self.state.postValue(ValidationState.VALID);
                                 }
                             }
                         },
                    new ResultConsumer() {
                        @Override
                        public final void accept(Object error) {
                            //handled errors
                            if (error instanceof ExpiredTokenException) {
                                self.state.postValue(ValidationState.INVALID);
                            }
                            //unhandled errors
                            else {
                                self.state.postValue(ValidationState.INDETERMINATE);
                            }
                        }
                    });
        runAction(validationTask);
    }


}
