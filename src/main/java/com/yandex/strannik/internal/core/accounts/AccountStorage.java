package com.yandex.strannik.internal.core.accounts;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.core.announcing.AccountsAnnouncer;

/**
 * Changes the stored accounts (updates, removals, master token revocation, stash cells) and
 * announces each change.
 */
public class AccountStorage {

    /** Hears how an asynchronous removal ended. */
    public interface AccountListener {

        void onSuccess();

        void onError(Exception error);
    }

    @NonNull
    public final AccountHelper accountHelper;

    @NonNull
    public final AccountsAnnouncer announcer;

    public AccountStorage(@NonNull AccountHelper accountHelper, @NonNull AccountsAnnouncer announcer) {
        this.accountHelper = accountHelper;
        this.announcer = announcer;
    }

    /** Writes the account's data over the stored account of its name. */
    public void saveAccount(@NonNull MasterAccountImpl account, @NonNull AnalyticsEvents.BaseEvent event) {
        Account systemAccount = account.getAccount();
        AccountRow row = account.toAccountRow();
        accountHelper.accountManager.setUserData(systemAccount, "uid", row.uidString);
        accountHelper.accountManager.setUserData(systemAccount, "user_info_body", row.userInfoBody);
        accountHelper.accountManager.setUserData(systemAccount, "user_info_meta", row.userInfoMeta);
        accountHelper.accountManager.setUserData(systemAccount, "stash", row.stashBody);
        accountHelper.accountManager.setUserData(systemAccount, "extra_data", row.legacyExtraDataBody);
        accountHelper.updateMasterToken(systemAccount, row.masterTokenValue);
        announcer.announceReason(event, true);
    }

    /** Removes the account from the device and waits for it. */
    public void removeAccount(@NonNull Account account) {
        accountHelper.accountManager.removeAccountExplicitly(account);
        announcer.announceReason(AnalyticsEvents.CoreEvent.accountRemoving, true);
    }

    /** Removes the account; the listener hears of it on the main thread. */
    public void removeAccount(@NonNull MasterAccount account, @NonNull final AccountListener listener,
                              final boolean announce) {
        accountHelper.removeAccount(account.getAccount(), new AccountListener() {
            @Override
            public void onSuccess() {
                announcer.announceReason(AnalyticsEvents.CoreEvent.accountRemoving, announce);
                listener.onSuccess();
            }

            @Override
            public void onError(Exception error) {
                listener.onError(error);
            }
        });
    }

    /** The account stays, signed out: its master token is dropped. */
    public void revokeMasterToken(@NonNull Account account) {
        accountHelper.updateMasterToken(account, null);
        announcer.announceReason(AnalyticsEvents.CoreEvent.masterTokenRevoking, true);
    }

    public void invalidateMasterToken(@NonNull MasterAccount account) {
        revokeMasterToken(account.getAccount());
    }

    /** Writes the stash and, when given, the legacy stash. */
    public void updateStash(@NonNull Account account, @Nullable String stashJson, @Nullable String legacyStashJson) {
        if (stashJson != null) {
            accountHelper.accountManager.setUserData(account, "stash", stashJson);
        }
        if (legacyStashJson != null) {
            accountHelper.accountManager.setUserData(account, "extra_data", legacyStashJson);
        }
        announcer.announceStashUpdating();
    }

    public void updateLegacyStash(@NonNull Account account, @NonNull String legacyStashJson) {
        updateStash(account, null, legacyStashJson);
    }

    /** Asks the system to sync the account now. */
    public void syncAccount(@NonNull MasterAccount account) {
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account.getAccount(), null, extras);
    }
}
