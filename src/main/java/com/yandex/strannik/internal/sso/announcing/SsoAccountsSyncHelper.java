package com.yandex.strannik.internal.sso.announcing;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.auth.AccountLastActionHelper;
import com.yandex.strannik.internal.core.accounts.AccountAdder;
import com.yandex.strannik.internal.core.accounts.AccountsCore;
import com.yandex.strannik.internal.core.accounts.AccountsRetriever;
import com.yandex.strannik.internal.core.accounts.MigrationException;
import com.yandex.strannik.internal.sso.AccountAction;
import com.yandex.strannik.internal.sso.SsoAccount;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;
import com.yandex.strannik.internal.sso.SsoContentClient;
import com.yandex.strannik.internal.sso.SsoExperimentDisabledException;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes in the accounts another trusted app shares: an account it added or removed later than
 * this app's last action on it is added or removed here too.
 */
public class SsoAccountsSyncHelper {

    /** Where a sync starts. */
    public enum Source {
        BOOTSTRAP
    }

    @NonNull
    private final AccountAdder accountAdder;

    @NonNull
    private final AccountsCore accountsCore;

    @NonNull
    private final AccountsRetriever accountsRetriever;

    @NonNull
    private final AccountLastActionHelper lastActionHelper;

    @NonNull
    private final SsoContentClient contentClient;

    @NonNull
    private final SsoAvailabilityChecker availabilityChecker;

    @NonNull
    private final EventReporter eventReporter;

    public SsoAccountsSyncHelper(@NonNull AccountAdder accountAdder, @NonNull AccountsCore accountsCore,
                                 @NonNull AccountsRetriever accountsRetriever,
                                 @NonNull AccountLastActionHelper lastActionHelper,
                                 @NonNull SsoContentClient contentClient,
                                 @NonNull SsoAvailabilityChecker availabilityChecker,
                                 @NonNull EventReporter eventReporter) {
        this.accountAdder = accountAdder;
        this.accountsCore = accountsCore;
        this.accountsRetriever = accountsRetriever;
        this.lastActionHelper = lastActionHelper;
        this.contentClient = contentClient;
        this.availabilityChecker = availabilityChecker;
        this.eventReporter = eventReporter;
    }

    public void syncWithPackage(@NonNull String packageName, @NonNull Source source) throws Exception {
        if (availabilityChecker.isAccountSharingDisabled()) {
            throw new SsoExperimentDisabledException();
        }
        List<SsoAccount> accounts = contentClient.getAccounts2(packageName);
        eventReporter.reportSsoEvent(packageName, AnalyticsEvents.SsoEvent.receiveAccounts);
        insertAccounts(accounts);
    }

    /** Takes in accounts another app shares. */
    public void insertAccounts(@NonNull List<SsoAccount> accounts) throws MigrationException {
        for (SsoAccount account : accounts) {
            AccountAction local = lastActionHelper.getLastAction(account.accountAction.uid);
            if (local != null && local.timestamp >= account.accountAction.timestamp) {
                continue;
            }
            MasterAccount shared = account.accountRow == null ? null : account.accountRow.toMasterAccount();
            if (account.accountAction.lastAction == AccountAction.LastAction.ADD
                    && shared instanceof MasterAccountImpl) {
                addShared((MasterAccountImpl) shared);
            } else if (account.accountAction.lastAction == AccountAction.LastAction.DELETE) {
                accountsCore.removeAccount(account.accountAction.uid);
            }
            lastActionHelper.updateLastAction(account.accountAction);
        }
    }

    private void addShared(@NonNull MasterAccountImpl account) throws MigrationException {
        accountAdder.addAccount(account, AnalyticsEvents.LocalEvent.syncedBySso, null, false);
    }

    /** This app's accounts with their last actions, as it shares them. */
    @NonNull
    public List<SsoAccount> getLocalAccounts() {
        List<SsoAccount> result = new ArrayList<>();
        for (MasterAccount account : accountsRetriever.getAccountsProvider().getAccounts()) {
            AccountAction action = lastActionHelper.getLastAction(account.getUid());
            if (action != null) {
                result.add(new SsoAccount(action, account.toAccountRow()));
            }
        }
        return result;
    }

    /** Accounts this app has but never recorded an action on get one now. */
    public void syncLocalAccounts(@NonNull List<MasterAccount> accounts) {
        for (MasterAccount account : accounts) {
            if (account instanceof MasterAccountImpl && lastActionHelper.getLastAction(account.getUid()) == null) {
                lastActionHelper.onAccountAction((MasterAccountImpl) account);
            }
        }
    }
}
