package com.yandex.strannik.internal.core.accounts;

import android.support.annotation.NonNull;

import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;
import com.yandex.strannik.internal.LegacyAccount;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.core.linkage.LinkageRefresher;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;

import org.json.JSONException;

import java.io.IOException;

/**
 * Brings a stored account up to date: an old library's account is upgraded, a current one gets
 * fresh user info when it is stale (or always, when forced), then its linkage is refreshed.
 */
public class AccountsManager {

    @NonNull
    private final AccountRefresher accountRefresher;

    @NonNull
    private final LegacyAccountUpgrader legacyAccountUpgrader;

    @NonNull
    private final LinkageRefresher linkageRefresher;

    @NonNull
    private final AccountsMigrator accountsMigrator;

    public AccountsManager(@NonNull String packageName, @NonNull AccountHelper accountHelper,
                           @NonNull AccountRefresher accountRefresher,
                           @NonNull LegacyAccountUpgrader legacyAccountUpgrader, @NonNull AuthClient authClient,
                           @NonNull LinkageRefresher linkageRefresher, @NonNull AccountsMigrator accountsMigrator) {
        this.accountRefresher = accountRefresher;
        this.legacyAccountUpgrader = legacyAccountUpgrader;
        this.linkageRefresher = linkageRefresher;
        this.accountsMigrator = accountsMigrator;
    }

    public void synchronizeAccount(@NonNull MasterAccount account, boolean force)
            throws IOException, JSONException, InvalidTokenException, ExpiredTokenException {
        AnalyticsEvents.CoreEvent event = AnalyticsEvents.CoreEvent.synchronization;
        MasterAccountImpl modernAccount;
        if (account instanceof LegacyAccount) {
            modernAccount = legacyAccountUpgrader.upgradeLegacyAccount((LegacyAccount) account, event);
        } else if (account instanceof MasterAccountImpl) {
            MasterAccountImpl refreshed =
                    accountRefresher.refreshModernAccountIfNecessary((MasterAccountImpl) account, force, event);
            modernAccount = refreshed != null ? refreshed : (MasterAccountImpl) account;
        } else {
            return;
        }
        linkageRefresher.refreshLinkage(accountsMigrator.migrateAndGetAccounts(), modernAccount);
    }

    /** Refreshes the account with the uid now. */
    public void refresh(@NonNull Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        MasterAccount account = accountsMigrator.migrateAndGetAccounts().getAccountByUid(uid);
        if (account == null) {
            throw new PassportAccountNotFoundException(uid);
        }
        try {
            synchronizeAccount(account, true);
        } catch (IOException | JSONException | InvalidTokenException | ExpiredTokenException e) {
            throw new PassportRuntimeUnknownException(e);
        }
    }
}
