package com.yandex.strannik.internal;

import android.support.annotation.NonNull;

import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportAutoLoginResult;

/** The account auto-login chose, and whether the "logged in as" screen should be shown. */
public final class AutoLoginResult implements PassportAutoLoginResult {

    @NonNull
    private final PassportAccount account;

    private final boolean showDialogRequired;

    public AutoLoginResult(@NonNull PassportAccount account, boolean showDialogRequired) {
        this.account = account;
        this.showDialogRequired = showDialogRequired;
    }

    @Override
    public boolean isShowDialogRequired() {
        return showDialogRequired;
    }

    @NonNull
    @Override
    public PassportAccount getAccount() {
        return account;
    }
}
