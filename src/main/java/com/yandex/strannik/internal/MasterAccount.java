package com.yandex.strannik.internal;

import android.accounts.Account;
import android.os.Bundle;

import com.yandex.strannik.internal.support.NonNullChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * A master account.
 */
public interface MasterAccount {

  Account getAccount();

  String getName();

  Uid getUid();

  MasterToken getMasterToken();

  String getLogin();

  String getAlias();

  String getPrimaryDisplayName();

  String getOriginCode();

  boolean isSocial();

  String getMailishSocialCode();

  int getEnvironmentInteger();

  String getType();

  Stash getAttributes();

  com.yandex.strannik.internal.impl.AccountInfo toAccountInfo();

  AccountRow toAccountRow();

  boolean isPhoneLogin();

  boolean isLiteAccount();

  String getTrackId();

  String getFirstName();

  final class MasterAccountBundles {
    /**
     * Encodes MasterAccount as Bundle
     *
     * @param account Account
     * @return Bundle with Account encoded
     */
    public static Bundle toBundle(MasterAccount account) {
      Bundle bundle = new Bundle();
      // Stored as an AccountRow under "master-account". fromBundle and fromBundleIfPresent read
      // the same key.
      bundle.putParcelable("master-account", account.toAccountRow());
      return bundle;
    }

    /**
     * Encodes List of MasterAccount as Bundle
     *
     * @param accounts {@link List} of {@link MasterAccount}
     * @return Bundle with List encoded
     */
    public static Bundle listToBundle(List<MasterAccount> accounts) {
      ArrayList<AccountRow> accountRows = new ArrayList<>(accounts.size());
      for (MasterAccount account : accounts) {
        accountRows.add(account.toAccountRow());
      }
      Bundle bundle = new Bundle();
      // The key "master-accounts" must match listFromBundle.
      bundle.putParcelableArrayList("master-accounts", accountRows);
      return bundle;
    }

    /**
     * Decodes the MasterAccount stored in the Bundle
     */
    public static MasterAccount fromBundle(Bundle bundle) {
      // Requires both the stored row and the account decoded from it to be non-null. A row with
      // neither encoding, or an unparsable uid or user info, decodes to null.
      return NonNullChecks.requireNonNull(NonNullChecks.requireNonNull((AccountRow) bundle.getParcelable("master-account")).toMasterAccount());
    }

    /**
     * Returns MasterAccount only if it was contained in the Bundle
     */
    public static MasterAccount fromBundleIfPresent(Bundle bundle) {
      // Only the key is checked. A present row that decodes to null still fails in fromBundle.
      return bundle.containsKey("master-account") ? fromBundle(bundle) : null;
    }

    /**
     * Decodes the List of MasterAccount stored in the Bundle
     */
    public static List<MasterAccount> listFromBundle(Bundle bundle) {
      List<AccountRow> accountRows = NonNullChecks.requireNonNull(bundle.getParcelableArrayList("master-accounts"));
      List<MasterAccount> masterAccounts = new ArrayList<>(accountRows.size());
      for (AccountRow accountRow : accountRows) {
        // Unlike fromBundle, a row that decodes to null is added as a null entry, so the returned
        // list may contain nulls.
        masterAccounts.add(accountRow.toMasterAccount());
      }
      return masterAccounts;
    }
  }
}
