/*
 * Adds a newly generated code to the target account's Linkage for a pair of stored accounts and
 * saves it, without any backend call. relinkAccounts resolves both uids, checking uid1 first, and
 * requires both accounts to be MasterAccountImpl with a LinkagePair from AccountsProvider. Only
 * then does it write through LinkageUpdater.
 */
package com.yandex.strannik.internal.core.linkage;

import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.api.exception.PassportLinkageNotPossibleException;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;
import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.Linkage;
import com.yandex.strannik.internal.LinkagePair;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;

public final class AccountRelinker {
    private final AccountsMigrator accountsRepository;
    private final CredentialsStore codeGenerator;
    private final LinkageUpdater linkageUpdater;

    public AccountRelinker(AccountsMigrator accountsRepository,
                           CredentialsStore codeGenerator,
                           LinkageUpdater linkageUpdater) {
        this.accountsRepository = accountsRepository;
        this.codeGenerator = codeGenerator;
        this.linkageUpdater = linkageUpdater;
    }

    public final void relinkAccounts(Uid uid1, Uid uid2) throws PassportAccountNotFoundException,
            PassportLinkageNotPossibleException, PassportRuntimeUnknownException {
        AccountsProvider accounts = accountsRepository.migrateAndGetAccounts();
        MasterAccount masterAccount1 = accounts.getAccountByUid(uid1);
        if (masterAccount1 == null) {
            throw new PassportAccountNotFoundException(uid1);
        }
        MasterAccount masterAccount2 = accounts.getAccountByUid(uid2);
        if (masterAccount2 == null) {
            throw new PassportAccountNotFoundException(uid2);
        }
        // Each account is type-checked separately, but both failures raise the same exception.
        if (!(masterAccount1 instanceof MasterAccountImpl)) {
            throw new PassportLinkageNotPossibleException();
        }
        if (!(masterAccount2 instanceof MasterAccountImpl)) {
            throw new PassportLinkageNotPossibleException();
        }
        MasterAccountImpl modernAccount1 = (MasterAccountImpl) masterAccount1;
        MasterAccountImpl modernAccount2 = (MasterAccountImpl) masterAccount2;
        LinkagePair linkagePair = accounts.getLinkagePair(modernAccount1, modernAccount2);
        if (linkagePair == null) {
            throw new PassportLinkageNotPossibleException();
        }
        // Only the target side of the pair changes; the source account's stored linkage is left as
        // it was.
        MasterAccountImpl target = linkagePair.target;


        Linkage linkage = target.linkage;
        // The code is added to the target Linkage's codes collection; nothing here removes earlier
        // codes. The whole linkage is then serialized and stored.
        int code = CredentialsStore.generateCode();
        linkage.codes.add(code);
        linkageUpdater.updateLinkage(target, linkage);
    }
}
