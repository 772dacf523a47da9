/*
 * Starts account registration: register posts loading true and runs RegistrationRunnable in a
 * background task, which reads loginHelper, errorMapper and callback from here. The callback also
 * receives the request it was started with, so the caller can continue from the same track.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

/**
 * A RegistrationTask registers an account on a background thread and delivers it to the callback.
 */
public class RegistrationTask extends BaseAuthViewModel {
    private static final String TAG = "v";

    final AuthCoordinator loginHelper;
    final ErrorMapper errorMapper;
    final RegistrationCallback callback;

    public interface RegistrationCallback {
        void onRegistered(DomikStepFactory request, MasterAccount masterAccount, Token token);
    }

    public RegistrationTask(AuthCoordinator loginHelper, ErrorMapper errorMapper, RegistrationCallback callback) {
        this.loginHelper = loginHelper;
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    public final void register(DomikStepFactory request) {
        loading.postValue(Boolean.TRUE);
        runAction(Task.runAsync(RegistrationRunnable.create(this, request)));
    }

}
