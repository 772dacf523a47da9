/*
 * Holds the state every auth view model shares: a group that collects its background tasks, a
 * one-shot error stream and a loading flag. Subclasses post loading true and pass their task to
 * runAction, and their tasks later post loading false and any error.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.async2.Cancelable;
import com.yandex.strannik.internal.async2.CancelableGroup;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;

import android.arch.lifecycle.MutableLiveData;

/**
 * Base ViewModel for domik.
 */
public abstract class BaseAuthViewModel {

    /**
     * Task callback executor actions set
     */
    public final CancelableGroup actionQueue = new CancelableGroup();

    /**
     * Error messages to log-in view
     */
    protected final SingleEventLiveData<AuthError> errorMessages = new SingleEventLiveData<>();

    /**
     * Loading indicator
     */
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final SingleEventLiveData<AuthError> getErrorMessages() {
        return errorMessages;
    }

    /**
     * Every subclass entry point registers its task here, and RestoreLoginSubmitTask adds its
     * follow-up task to this same group.
     */
    protected final void runAction(Cancelable task) {
        actionQueue.add(task);
    }


    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

}
