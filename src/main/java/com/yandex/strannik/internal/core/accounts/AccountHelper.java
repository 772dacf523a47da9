package com.yandex.strannik.internal.core.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.AppConstants;
import com.yandex.strannik.internal.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's accounts in Android's AccountManager: one system account each, its master token
 * (encrypted) as the password and the rest of its row as user data.
 */
public class AccountHelper {

    private static final String TAG = "AccountHelper";

    @NonNull
    public final AccountManager accountManager;

    @NonNull
    private final MasterTokenEncryptor encryptor;

    public AccountHelper(@NonNull AccountManager accountManager, @NonNull MasterTokenEncryptor encryptor) {
        this.accountManager = accountManager;
        this.encryptor = encryptor;
    }

    /** Every stored account as its row. */
    @NonNull
    public List<AccountRow> getAccountRows() {
        Account[] accounts = accountManager.getAccountsByType(AppConstants.AppPackage.getPackageName());
        List<AccountRow> rows = new ArrayList<>(accounts.length);
        for (Account account : accounts) {
            rows.add(new AccountRow(account.name, readMasterToken(account),
                    accountManager.getUserData(account, "uid"),
                    accountManager.getUserData(account, "user_info_body"),
                    accountManager.getUserData(account, "user_info_meta"),
                    accountManager.getUserData(account, "stash"),
                    accountManager.getUserData(account, "account_type"),
                    accountManager.getUserData(account, "affinity"),
                    accountManager.getUserData(account, "extra_data")));
        }
        return rows;
    }

    @Nullable
    private String readMasterToken(@NonNull Account account) {
        try {
            return encryptor.decryptString(accountManager.getPassword(account));
        } catch (MasterTokenEncryptor.ChecksumValidationException e) {
            Logger.error(TAG, "Can't read the master token of " + account.name, e);
            return null;
        }
    }

    /** Adds the row's account; returns it, or null when the system refused it. */
    @Nullable
    public Account findAccount(@NonNull AccountRow row) {
        Account account = row.toAccount();
        Bundle userData = new Bundle();
        userData.putString("uid", row.uidString);
        userData.putString("user_info_body", row.userInfoBody);
        userData.putString("user_info_meta", row.userInfoMeta);
        userData.putString("stash", row.stashBody);
        userData.putString("account_type", row.legacyAccountType);
        userData.putString("affinity", row.legacyAffinity);
        userData.putString("extra_data", row.legacyExtraDataBody);
        boolean added = accountManager.addAccountExplicitly(account, encryptor.encryptString(row.masterTokenValue), userData);
        return added ? account : null;
    }

    public void updateMasterToken(@NonNull Account account, @Nullable String masterTokenValue) {
        accountManager.setPassword(account, encryptor.encryptString(masterTokenValue));
    }

    /** Removes the account; the listener hears of the outcome on the main thread. */
    public void removeAccount(@NonNull Account account, @NonNull AccountStorage.AccountListener listener) {
        accountManager.removeAccount(account, null, FutureForwardingCallback.create(listener),
                new Handler(Looper.getMainLooper()));
    }

    static void forwardFuture(@NonNull AccountStorage.AccountListener target, @NonNull AccountManagerFuture future) {
        try {
            future.getResult();
            target.onSuccess();
        } catch (Exception e) {
            target.onError(e);
        }
    }

    static void forwardFutureSync(@NonNull AccountStorage.AccountListener target, @NonNull AccountManagerFuture future) {
        forwardFuture(target, future);
    }
}
