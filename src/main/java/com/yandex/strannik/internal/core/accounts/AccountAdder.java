/*
 * Writes a master account into the Android account manager and reports the result to analytics. It
 * either updates an entry that matches an existing row or confirms a newly added one. For an
 * update, the stored stash is merged with the incoming one, and each user-data field and the
 * master token are written. The change is then announced. For a new account, the entry is looked
 * up, and its absence throws MigrationException. Success reports "update" or "add_success". Any
 * throwable reports "add_fail" and is rethrown.
 */
package com.yandex.strannik.internal.core.accounts;

import android.accounts.Account;

import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.AccountsProvider;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.Stash;
import com.yandex.strannik.internal.LegacyStash;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.core.announcing.AccountsAnnouncer;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AccountAdder {
    /**
     * Supplies both the account helper that writes to the account manager and the announcer used
     * after each successful write.
     */
    private final AccountStorage accountsUpdater;
    private final AccountsRetriever accountsRetriever;
    private final EventReporter eventReporter;

    public AccountAdder(AccountStorage accountsUpdater, AccountsRetriever accountsRetriever, EventReporter eventReporter) {
        Intrinsics.checkNotNull(accountsUpdater, "accountsUpdater");
        Intrinsics.checkNotNull(accountsRetriever, "accountsRetriever");
        Intrinsics.checkNotNull(eventReporter, "eventReporter");
        this.accountsUpdater = accountsUpdater;
        this.accountsRetriever = accountsRetriever;
        this.eventReporter = eventReporter;
    }

    /**
     * Same as the four-argument form with announce set to true.
     */
    public final MasterAccountImpl addAccount(MasterAccountImpl modernAccount, AnalyticsEvents.BaseEvent event, String socialCode) throws MigrationException {
        return addAccount(modernAccount, event, socialCode, true);
    }

    public final MasterAccountImpl addAccount(MasterAccountImpl modernAccount, AnalyticsEvents.BaseEvent event, String socialCode, boolean announce) throws MigrationException {
        Intrinsics.checkNotNull(modernAccount, "modernAccount");
        Intrinsics.checkNotNull(event, "event");
        AccountsProvider accountsProvider = this.accountsRetriever.getAccountsProvider();
        Uid uid = modernAccount.uid;
        String name = modernAccount.name;
        // Searches the current accounts snapshot by the incoming uid and name. A null result sends
        // the call down the add path.
        AccountRow existingAccountRow = AccountsProvider.findAccountRow(accountsProvider.accounts, null, uid, name);
        String status;
        try {
            if (existingAccountRow != null) {
                MasterAccount existingMasterAccount = existingAccountRow.toMasterAccount();
                Stash stash;
                // A row that cannot become a master account still has its stash rebuilt from the
                // legacy extra-data body, so older attributes survive the merge.
                if (existingMasterAccount != null) {
                    stash = existingMasterAccount.getAttributes();
                    Intrinsics.checkNotNullExpressionValue(stash, "existingMasterAccount.stash");
                } else {
                    stash = Stash.StashFactory.fromAccount(LegacyStash.fromLegacyExtraData(existingAccountRow.legacyExtraDataBody));
                }
                // The rebuilt account keeps the stored account name but takes the incoming uid,
                // token and user info, along with the merged stash.
                String str = existingAccountRow.accountName;
                Stash modernStash = modernAccount.stash;
                Stash mergedStash;
                if (modernStash != null) {
                    Intrinsics.checkNotNull(modernStash, "other");
                    // Values of the new account's stash override the existing ones
                    Map<String, String> linkedHashMap = new LinkedHashMap<>();
                    // Example: existing {a=1, b=2} merged with new {b=3} gives {a=1, b=3}.
                    // LinkedHashMap keeps the keys in first-insertion order, a then b.
                    linkedHashMap.putAll(stash.storage);
                    linkedHashMap.putAll(modernStash.storage);
                    mergedStash = new Stash(linkedHashMap);
                } else {
                    mergedStash = stash;
                }
                modernAccount = new MasterAccountImpl(str, modernAccount.uid, modernAccount.masterToken, modernAccount.userInfo, mergedStash);
                Intrinsics.checkNotNullExpressionValue(modernAccount, "modernAccount.with(\n    \u2026.stash)\n                )");
                // Social accounts get the social code cell. socialCode is never checked for null.
                if (modernAccount.isSocialAccount()) {
                    mergedStash.setCell("mailish_social_code", socialCode);
                }
                AccountStorage accountsUpdater = this.accountsUpdater;
                AccountHelper accountHelper = accountsUpdater.accountHelper;
                Account account = modernAccount.getAccount();
                AccountRow accountRow = modernAccount.toAccountRow();
                // Each user-data field is written as a separate account-manager call from the
                // serialized row. The master token goes through the helper rather than as user
                // data.
                accountHelper.accountManager.setUserData(account, "uid", accountRow.uidString);
                accountHelper.accountManager.setUserData(account, "user_info_body", accountRow.userInfoBody);
                accountHelper.accountManager.setUserData(account, "user_info_meta", accountRow.userInfoMeta);
                accountHelper.accountManager.setUserData(account, "affinity", accountRow.legacyAffinity);
                accountHelper.accountManager.setUserData(account, "account_type", accountRow.legacyAccountType);
                accountHelper.accountManager.setUserData(account, "extra_data", accountRow.legacyExtraDataBody);
                accountHelper.accountManager.setUserData(account, "stash", accountRow.stashBody);
                accountHelper.updateMasterToken(account, accountRow.masterTokenValue);
                new StringBuilder("updateAccount: account=").append(account).append(" accountRow=").append(accountRow);
                // The announce flag is passed through, so callers of the four-argument form decide
                // whether the change is broadcast.
                accountsUpdater.announcer.announceReason(event, announce);
                status = "update";
            } else {
                // New-account path: the incoming stash is used as is, with no merge.
                if (modernAccount.isSocialAccount()) {
                    modernAccount.stash.setCell("mailish_social_code", socialCode);
                }
                AccountStorage accountsUpdater = this.accountsUpdater;
                // If the account manager has no entry matching the serialized row,
                // MigrationException is thrown, and the catch block below records "add_fail".
                Account addedAccount = accountsUpdater.accountHelper.findAccount(modernAccount.toAccountRow());
                if (addedAccount != null) {
                    AccountsAnnouncer announcer = accountsUpdater.announcer;
                    Intrinsics.checkNotNull(event, "reason");
                    Intrinsics.checkNotNull(uid, "uid");
                    announcer.announceReason(event, announce);
                    status = "add_success";
                } else {
                    throw new MigrationException();
                }
            }
        } catch (Throwable th) {
            // Reports "add_fail" for any throwable and rethrows it unchanged, so the success
            // report below runs only when no exception occurs.
            this.eventReporter.report(event.getName(), uid.getValue(), "add_fail");
            throw th;
        }
        this.eventReporter.report(event.getName(), uid.getValue(), status);
        // The update path returns the rebuilt account with the merged stash. The add path returns
        // the argument object.
        return modernAccount;
    }
}
