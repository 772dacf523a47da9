/*
 * Links and unlinks a pair of stored accounts by asking the backend whether their master tokens
 * form a bundle. Both methods first resolve the two uids through AccountsMigrator, checking uid1
 * before uid2, and throw PassportAccountNotFoundException for the first one missing. linkAccounts
 * needs both accounts to be MasterAccountImpl with a LinkagePair, then records the backend's
 * answer in the target's Linkage and persists it through LinkageUpdater. unlinkAccounts checks
 * both master tokens and maps the backend's error messages to the account whose token failed,
 * revoking that token in AccountStorage.
 */
package com.yandex.strannik.internal.core.linkage;

import com.yandex.strannik.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.api.exception.PassportFailedResponseException;
import com.yandex.strannik.api.exception.PassportIOException;
import com.yandex.strannik.api.exception.PassportLinkageNotPossibleException;
import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.Linkage;
import com.yandex.strannik.internal.LinkagePair;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;

import java.io.IOException;

import org.json.JSONException;

public final class AccountLinker {

    private final AccountsMigrator accountsRepository;
    private final AccountStorage linkageStore;
    private final EnvironmentUrls remoteClient;
    private final LinkageUpdater linkageUpdater;
    private final AccountActions eventReporter;

    public AccountLinker(AccountsMigrator accountsRepository,
                         AccountStorage linkageStore,
                         EnvironmentUrls remoteClient,
                         LinkageUpdater linkageUpdater,
                         AccountActions eventReporter) {
        this.accountsRepository = accountsRepository;
        this.linkageStore = linkageStore;
        this.remoteClient = remoteClient;
        this.linkageUpdater = linkageUpdater;
        this.eventReporter = eventReporter;
    }

    public final void linkAccounts(Uid uid1, Uid uid2) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
            PassportLinkageNotPossibleException, PassportIOException {
        AccountsProvider accounts = accountsRepository.migrateAndGetAccounts();
        MasterAccount masterAccount1 = accounts.getAccountByUid(uid1);
        if (masterAccount1 == null) {
            throw new PassportAccountNotFoundException(uid1);
        }
        MasterAccount masterAccount2 = accounts.getAccountByUid(uid2);
        if (masterAccount2 == null) {
            throw new PassportAccountNotFoundException(uid2);
        }
        // Linkage data lives on MasterAccountImpl, so any other MasterAccount implementation
        // cannot be linked.
        if (!(masterAccount1 instanceof MasterAccountImpl)
                || !(masterAccount2 instanceof MasterAccountImpl)) {
            throw new PassportLinkageNotPossibleException();
        }
        // getLinkagePair decides which account is the target and which is the source; a null
        // result is reported the same way as the type check above.
        LinkagePair pair = accounts.getLinkagePair((MasterAccountImpl) masterAccount1, (MasterAccountImpl) masterAccount2);
        if (pair == null) {
            throw new PassportLinkageNotPossibleException();
        }
        MasterAccountImpl target = pair.target;
        MasterAccountImpl toLink = pair.source;

        boolean isLinked;
        try {

            // The request goes to the target's environment, with the target's master token first
            // and the source's second.
            isLinked = remoteClient
                    .getUrls(target.uid.environment)
                    .checkTokenBundle(target.masterToken, toLink.masterToken,
                            eventReporter.getAnalyticsParams(null, null));
        } catch (InvalidTokenException e) {
            // The target's master token is invalidated in storage before the error is thrown, so
            // later calls see the account as unauthorized.
            linkageStore.invalidateMasterToken(target);
            throw new PassportAccountNotAuthorizedException();
        } catch (IOException | JSONException | ExpiredTokenException e) {
            throw new PassportIOException(e);
        }
        // The target's existing Linkage object is changed in place: a positive answer marks it
        // linked, and a negative one records the source uid through deny.
        Linkage linkage = target.linkage;
        if (isLinked) {
            linkage.markLinked();
        } else {
            linkage.deny(toLink.uid);
        }
        // The linkage is saved before the negative answer is thrown, so a denial is persisted even
        // though the caller receives PassportLinkageNotPossibleException.
        linkageUpdater.updateLinkage(target, linkage);
        if (!isLinked) {
            throw new PassportLinkageNotPossibleException();
        }
    }

    /**
     * Unlike linkAccounts, this needs neither MasterAccountImpl nor a LinkagePair; it assigns
     * roles by environment number instead.
     */
    public final void unlinkAccounts(Uid uid1, Uid uid2) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
            PassportFailedResponseException, PassportIOException {
        AccountsProvider accounts = accountsRepository.migrateAndGetAccounts();
        MasterAccount masterAccount1 = accounts.getAccountByUid(uid1);
        if (masterAccount1 == null) {
            throw new PassportAccountNotFoundException(uid1);
        }
        MasterAccount masterAccount2 = accounts.getAccountByUid(uid2);
        if (masterAccount2 == null) {
            throw new PassportAccountNotFoundException(uid2);
        }
        try {
            // If requireValue throws InvalidTokenException, that account's token is revoked in
            // storage and the error carries its uid; the second account is checked the same way.
            masterAccount1.getMasterToken().requireValue();
        } catch (InvalidTokenException e) {
            linkageStore.revokeMasterToken(masterAccount1.getAccount());
            throw new PassportAccountNotAuthorizedException(masterAccount1.getUid());
        }
        try {
            masterAccount2.getMasterToken().requireValue();
        } catch (InvalidTokenException e) {
            linkageStore.revokeMasterToken(masterAccount2.getAccount());
            throw new PassportAccountNotAuthorizedException(masterAccount2.getUid());
        }
        // an account of type 10 is sent second, as the provider account
        MasterAccount yandexAccount;
        MasterAccount providerAccount;
        // If both accounts have environment number 10, masterAccount1 becomes the provider; if
        // neither does, masterAccount2 does.
        if (masterAccount1.getEnvironmentInteger() == 10) {
            providerAccount = masterAccount1;
            yandexAccount = masterAccount2;
        } else {
            providerAccount = masterAccount2;
            yandexAccount = masterAccount1;
        }
        try {
            // masterAccount1's environment is used whichever role it took, and the boolean result
            // is ignored, so finishing without an exception counts as success.
            remoteClient
                    .getUrls(masterAccount1.getUid().environment)
                    .checkTokenBundle(yandexAccount.getMasterToken(), providerAccount.getMasterToken(),
                            eventReporter.getAnalyticsParams(null, null));
        } catch (InvalidTokenException e) {
            // Here nothing is revoked, and the error carries no uid.
            throw new PassportAccountNotAuthorizedException();
        } catch (ExpiredTokenException e) {
            // The message names the rejected token: the matching account's token is revoked and
            // its uid is reported. Any other message becomes PassportFailedResponseException
            // carrying that text.
            if ("yandex_token.invalid".equals(e.getMessage())) {
                linkageStore.revokeMasterToken(yandexAccount.getAccount());
                throw new PassportAccountNotAuthorizedException(yandexAccount.getUid());
            }
            if ("provider_token.invalid".equals(e.getMessage())) {
                linkageStore.revokeMasterToken(providerAccount.getAccount());
                throw new PassportAccountNotAuthorizedException(providerAccount.getUid());
            }
            throw new PassportFailedResponseException(e.getMessage());
        } catch (IOException | JSONException e) {
            throw new PassportIOException(e);
        }
    }

}
