/*
 * Callbacks through which the selector UI hands control back to its host, AccountSelectorActivity,
 * either to return a chosen account or to launch the login flow.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;

import java.util.List;

public interface AccountSelectorView {
    void onAddAccount();
    /**
     * The token may be null, and the activity then returns only the account.
     */
    void onAccountSelected(MasterAccount masterAccount, Token token);
    void onLoginWithAccounts(List<MasterAccount> masterAccounts);
    void onReloginRequested(List<MasterAccount> masterAccounts, MasterAccount accountForRelogin);
    void onAccountLoginRequested(List<MasterAccount> allAccounts, MasterAccount requestedAccount, boolean forceRelogin);
}
