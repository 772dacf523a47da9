/*
 * Decides whether a stored account's user info is stale and, if it is, asks the backend for fresh
 * data and stores the result. Stored data younger than one day is treated as current unless the
 * caller forces a refresh. An invalid token makes the account get removed before the error is
 * passed on. When the backend reports no change, only the account's metadata entry is rewritten
 * and account changes are announced.
 */
package com.yandex.strannik.internal.core.accounts;

import android.accounts.Account;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.UserInfo;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.core.announcing.AccountsAnnouncer;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;

import java.io.IOException;

import org.json.JSONException;

/**
 * Обновляет данные о {@link MasterAccountImpl}
 */
public class AccountRefresher {

    private static final String TAG = "s";

    private final long freshPeriodSeconds;

    private final AccountStorage accountsHelper;
    private final EnvironmentUrls accountFetcher;
    private final CredentialsStore clock;

    public AccountRefresher(
            AccountStorage accountsHelper,
            EnvironmentUrls accountFetcher,
            CredentialsStore clock
    ) {
        this.accountsHelper = accountsHelper;
        this.accountFetcher = accountFetcher;
        this.clock = clock;
        // 24 * 60 * 60 = 86400 seconds, so stored data counts as fresh for one day after it was
        // retrieved.
        freshPeriodSeconds = 24 * 60 * 60;
    }

    /**
     * Получить свежие данные {@link UserInfo}. Если последний раз данные обновлялись недавно ---
     * вернуть null, то есть считать, что актуальные данные --- те, которые хранятся сейчас
     * у аккаунта в {@link AccountStorage}.
     */
    final MasterAccountImpl refreshModernAccountIfNecessary(
            final MasterAccountImpl modernAccount, boolean force, AnalyticsEvents.BaseEvent analyticsEvent
    ) throws InvalidTokenException, JSONException, IOException, ExpiredTokenException {
        new StringBuilder().append("refreshModernAccountIfNecessary: refreshing ").append(modernAccount);
        final UserInfo prevUserInfo = modernAccount.userInfo;
        // Timestamps here are whole seconds held in an int and compared with
        // CredentialsStore.currentTimeSeconds().
        int lastFetchTimestamp = prevUserInfo.retrievalTime;
        // The previous eTag goes to the backend so it can answer with no new data when nothing
        // changed.
        String prevETag = prevUserInfo.eTag;

        int now = CredentialsStore.currentTimeSeconds();
        // The check skips the refresh only when the data is younger than one day and now is not
        // earlier than the stored time. For example, stored 1000 and now 50000 gives 49000 <
        // 86400, so the method returns null. Now 500 (a clock behind the stored time) or now 90000
        // forces a fetch.
        if (!force && now >= lastFetchTimestamp && now - lastFetchTimestamp < freshPeriodSeconds) {
            new StringBuilder().append("refreshModernAccountIfNecessary: fresh ").append(modernAccount);
            return null;
        }
        // The backend client is picked per account environment, so accounts from different
        // environments go to their own servers.
        BackendClient backendClient = accountFetcher.getUrls(modernAccount.uid.environment);
        UserInfo newUserInfo;
        try {
            newUserInfo = backendClient.getTokenWithSecret(modernAccount.masterToken, prevETag);
        } catch (InvalidTokenException e) {
            accountsHelper.removeAccount(modernAccount.getAccount());
            throw e;
        }
        if (newUserInfo != null) {
            // Only the user info is replaced; name, uid, master token and stash are carried over
            // unchanged.
            MasterAccountImpl newAccount = new MasterAccountImpl(
                    modernAccount.name, modernAccount.uid, modernAccount.masterToken, newUserInfo, modernAccount.stash);
            // Saving through AccountStorage with the caller's analytics event is how the refreshed
            // data becomes visible to other components.
            accountsHelper.saveAccount(newAccount, analyticsEvent);
            new StringBuilder().append("refreshModernAccountIfNecessary: refreshed ").append(newAccount);
            return newAccount;
        }
        // ничего не поменялось
        String userInfoMeta = UserInfo.makeETag(now, prevETag);
        AccountStorage storage = accountsHelper;
        AccountHelper accountManagerWrapper = storage.accountHelper;
        Account account = modernAccount.getAccount();
        // This writes the "user_info_meta" entry straight through the Android AccountManager
        // instead of calling saveAccount, so no analytics event is passed for this path.
        accountManagerWrapper.accountManager.setUserData(account, "user_info_meta", userInfoMeta);
        new StringBuilder().append("updateUserInfoMeta: account=").append(account).append(" userInfoMeta=").append(userInfoMeta);
        AccountsAnnouncer accountsAnnouncer = storage.announcer;
        // This goes through the static helper, which announces with notifyBackup set to true.
        AccountsAnnouncer.announceAccounts(accountsAnnouncer);
        new StringBuilder().append("refreshModernAccountIfNecessary: touched ").append(modernAccount);
        // Returning the unchanged, non-null account lets callers tell "checked and touched" apart
        // from the null "still fresh" result.
        return modernAccount;
    }
}
