package com.yandex.strannik.internal.ui.authsdk;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.model.AccountGroup;
import com.yandex.strannik.internal.model.ParcelableValue;
import com.yandex.strannik.internal.ui.AuthError;

/**
 * Screen operations that the presenter's actions call. AuthSdkFragment implements them.
 */
interface AuthSdkView {

    void showLoading();

    /**
     * Called to show scopes
     * @param group info from external app
     * @param showFromAccount account which info shown
     */
    void showScopes(@NonNull AccountGroup group, @NonNull MasterAccount showFromAccount);

    /**
     * Delivers the token and account uid to the caller and ends the flow.
     */
    void returnToken(@NonNull ParcelableValue token, @NonNull Uid uid);

    void showError(@NonNull AuthError error);

    /**
     * Ends the flow, reporting access denied to the caller.
     */
    void finishWithAccessDenied();
}
