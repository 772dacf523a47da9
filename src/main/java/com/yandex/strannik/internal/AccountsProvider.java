package com.yandex.strannik.internal;

import android.accounts.Account;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** A snapshot of the accounts on the device, and lookups in it. */
public final class AccountsProvider {

    @NonNull
    public final List<MasterAccount> masterAccounts;

    /** The accounts as they are stored. */
    @NonNull
    public final List<AccountRow> accounts;

    public AccountsProvider(@NonNull List<MasterAccount> masterAccounts) {
        this.masterAccounts = masterAccounts;
        this.accounts = new ArrayList<>(masterAccounts.size());
        for (MasterAccount account : masterAccounts) {
            accounts.add(account.toAccountRow());
        }
    }

    /** The stored row of the account with the uid, else the one with the name. */
    @Nullable
    public static AccountRow findAccountRow(@NonNull List<AccountRow> rows, @Nullable String accountType,
                                            @NonNull Uid uid, @Nullable String name) {
        for (AccountRow row : rows) {
            if (uid.equals(Uid.fromString(row.uidString))) {
                return row;
            }
        }
        for (AccountRow row : rows) {
            if (TextUtils.equals(row.accountName, name)) {
                return row;
            }
        }
        return null;
    }

    /** The account that is the system account given, else the one with the uid, else the one named. */
    @Nullable
    public static MasterAccount findMasterAccount(@NonNull List<MasterAccount> accounts, @Nullable Account account,
                                                 @Nullable Uid uid, @Nullable String name) {
        for (MasterAccount candidate : accounts) {
            if (account != null && account.equals(candidate.getAccount())) {
                return candidate;
            }
        }
        for (MasterAccount candidate : accounts) {
            if (uid != null && uid.equals(candidate.getUid())) {
                return candidate;
            }
        }
        for (MasterAccount candidate : accounts) {
            if (name != null && name.equals(candidate.getName())) {
                return candidate;
            }
        }
        return null;
    }

    @NonNull
    public List<MasterAccount> getAccounts() {
        return masterAccounts;
    }

    @Nullable
    public MasterAccount getAccountByUid(@NonNull Uid uid) {
        for (MasterAccount account : masterAccounts) {
            if (account.getUid().equals(uid)) {
                return account;
            }
        }
        return null;
    }

    @Nullable
    public MasterAccount getAccountByName(@NonNull String name) {
        for (MasterAccount account : masterAccounts) {
            if (account.getName().equals(name)) {
                return account;
            }
        }
        return null;
    }

    /** The other accounts of the target's environment that may be linked into it. */
    @NonNull
    public List<LinkagePair> getLinkagePairs(@NonNull MasterAccountImpl target) {
        List<LinkagePair> pairs = new ArrayList<>();
        for (MasterAccount account : masterAccounts) {
            if (account instanceof MasterAccountImpl && isLinkable((MasterAccountImpl) account, target)) {
                pairs.add(new LinkagePair((MasterAccountImpl) account, target, (MasterAccountImpl) account));
            }
        }
        return pairs;
    }

    @Nullable
    public LinkagePair getLinkagePair(@NonNull MasterAccountImpl source, @NonNull MasterAccountImpl target) {
        return isLinkable(source, target) ? new LinkagePair(source, target, source) : null;
    }

    @NonNull
    public List<LinkageCandidate> getCandidates(@NonNull MasterAccountImpl target) {
        List<LinkageCandidate> candidates = new ArrayList<>();
        for (LinkagePair pair : getLinkagePairs(target)) {
            candidates.add(new LinkageCandidate(pair.candidate, target));
        }
        return candidates;
    }

    private static boolean isLinkable(@NonNull MasterAccountImpl account, @NonNull MasterAccountImpl target) {
        return !account.uid.equals(target.uid) && account.uid.environment.equals(target.uid.environment);
    }
}
