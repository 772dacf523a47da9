/*
 * Clears one account's stored linkage by setting the "passport_linkage" cell of its Stash to null.
 * It writes the stash back through the AccountStorage held by LinkageUpdater.
 */
package com.yandex.strannik.internal.core.linkage;

import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.api.exception.PassportLinkageNotPossibleException;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.Stash;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;

public final class LinkageDropper {
    private final AccountsMigrator accountsRepository;
    private final LinkageUpdater updater;

    public LinkageDropper(AccountsMigrator accountsRepository, LinkageUpdater updater) {
        this.accountsRepository = accountsRepository;
        this.updater = updater;
    }

    /**
     * An unknown uid does nothing; the only exception raised here is
     * PassportLinkageNotPossibleException, for an account that is not a MasterAccountImpl.
     */
    public final void dropLinkage(Uid account) throws PassportAccountNotFoundException,
            PassportLinkageNotPossibleException {
        MasterAccount masterAccount = accountsRepository.migrateAndGetAccounts().getAccountByUid(account);
        if (masterAccount == null) {
            return;
        }
        if (!(masterAccount instanceof MasterAccountImpl)) {
            throw new PassportLinkageNotPossibleException();
        }

        MasterAccountImpl target = (MasterAccountImpl) masterAccount;
        Stash stashToPut = target.stash;
        stashToPut.setCell("passport_linkage", null);
        new StringBuilder("dropLinkage: stash=").append(stashToPut);
        // Writes the stash JSON directly, as updateLinkage does, with the known cells taken from a
        // freshly built stash of the target.
        updater.store.updateStash(target.account, stashToPut.toJsonString(), target.buildStash().getKnownCells());
    }

}
