/*
 * Dialog button listener bound to one account. When clicked, it asks AccountSelectorFragment to
 * remove that account, which leads to the view model's removeAccount.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import android.content.DialogInterface;

import com.yandex.strannik.internal.MasterAccount;

final class RemoveAccountClickListener implements DialogInterface.OnClickListener {

    private final AccountSelectorFragment fragment;
    private final MasterAccount account;

    private RemoveAccountClickListener(AccountSelectorFragment fragment, MasterAccount account) {
        this.fragment = fragment;
        this.account = account;
    }

    public static DialogInterface.OnClickListener create(AccountSelectorFragment fragment, MasterAccount account) {
        return new RemoveAccountClickListener(fragment, account);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and the pressed button index are ignored, so any button wired to this
        // listener triggers removal.
        AccountSelectorFragment.removeAccount(fragment, account);
    }
}
