/*
 * Adapts a three-argument Kotlin function to the accounts-load callback. When loading finishes,
 * the provider, the relevant account list and the router params are checked for null and passed
 * unchanged to the stored function.
 */
package com.yandex.strannik.internal.ui.router;

import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.async.AccountsLoadTask;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;

final class AccountsSnapshotCallback implements AccountsLoadTask.AccountsLoadCallback {
    /**
     * The function called on every load result; its return value is only checked for null and then
     * dropped.
     */
    private final Function3 invoker;

    AccountsSnapshotCallback(Function3 invoker) {
        this.invoker = invoker;
    }

    @Override // com.yandex.strannik.internal.async.AccountsLoadTask.AccountsLoadCallback
    public final void onAccountsLoaded(AccountsProvider accountsProvider, List<MasterAccount> list, RouterParams routerParams) {
        // Each check throws at once, with the quoted label in its message, so the function never
        // runs with a null argument.
        Intrinsics.checkParameterIsNotNull(accountsProvider, "accountsSnapshot");
        Intrinsics.checkParameterIsNotNull(list, "relevantAccounts");
        Intrinsics.checkParameterIsNotNull(routerParams, "loginProperties");
        // Throws if the function returns null; a non-null result is discarded.
        Intrinsics.checkReturnedValueIsNotNull(this.invoker.invoke(accountsProvider, list, routerParams), "invoke(...)");
    }
}
