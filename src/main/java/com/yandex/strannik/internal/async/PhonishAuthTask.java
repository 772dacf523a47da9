/*
 * Starts phonish registration for a track. It posts loading true, then runs PhonishAuthRunnable in
 * a background task, which reads loginHelper, errorMapper and callback from here. Success goes to
 * PhonishAuthCallback with the account and its token; failures are posted to errorMessages, and
 * the runnable resets loading.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

/**
 * A PhonishAuthTask handles login by Phonish.
 */
public class PhonishAuthTask extends BaseAuthViewModel {
    private static final String TAG = "t";

    final AuthCoordinator loginHelper;
    final ErrorMapper errorMapper;
    final PhonishAuthCallback callback;

    public interface PhonishAuthCallback {
        void onPhonishAuthed(MasterAccount masterAccount, Token token);
    }

    public PhonishAuthTask(AuthCoordinator loginHelper, ErrorMapper errorMapper, PhonishAuthCallback callback) {
        this.loginHelper = loginHelper;
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    public final void authenticatePhonish(DomikStepFactory request) {
        loading.postValue(Boolean.TRUE);
        runAction(Task.runAsync(PhonishAuthRunnable.create(this, request)));
    }

}
