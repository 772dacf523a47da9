/*
 * Carries one account shared between apps over SSO: a required action record (uid, last action and
 * two timestamps) and an optional account row. The nested serializer turns a list of these into
 * one flat Bundle and back. toBundle writes a "size" entry, then each account's fields under keys
 * suffixed with the account's position. fromBundle reads "size" and rebuilds each position with
 * the same key names and the same withIndex format, so the two methods must change together.
 */
package com.yandex.strannik.internal.sso;

import android.os.Bundle;

import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.MasterAccount;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SsoAccount {
    private static final String TAG = SsoAccount.class.getSimpleName();
    // Keys that must be present in a bundle for the account row to be restored
    private static final Set<String> REQUIRED_KEYS = (Set<String>) ArraysKt.toCollection(new String[]{"name", "uid", "user-info-body"}, new LinkedHashSet<String>(MapsKt.mapCapacity(3)));

    /**
     * Never null; the constructor rejects null here.
     */
    public final AccountAction accountAction;
    /**
     * May be null. In that case only the action keys are serialized, so the row is absent after a
     * round trip.
     */
    public final AccountRow accountRow;

    /**
     * {@link #accountAction} - информация о последнем действии с аккаунтом
     * {@link #accountRow} - для конкретного аккаунта данные: аккаунт, токен ...
     */
    public SsoAccount(AccountAction accountAction, AccountRow accountRow) {
        Intrinsics.checkParameterIsNotNull(accountAction, "accountAction");
        this.accountAction = accountAction;
        this.accountRow = accountRow;
    }

    public static final class SsoAccountSerializer {
        /**
         * An empty list yields a bundle holding only "size" = 0. For two accounts the keys run
         * "uid-0"…"stash-body-0" and then "uid-1"…"stash-body-1".
         */
        public static Bundle toBundle(List<SsoAccount> list) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            Bundle bundle = new Bundle();
            bundle.putInt("size", list.size());

            int index = 0;
            for (SsoAccount ssoAccount : list) {
                // The index suffix keeps every key unique, so putAll into the shared bundle never
                // overwrites an earlier account's values.
                Bundle iterationBundle = new Bundle();
                iterationBundle.putString(withIndex("uid", index), ssoAccount.accountAction.uid.serialize());
                iterationBundle.putInt(withIndex("last-action-timestamp", index), ssoAccount.accountAction.timestamp);
                iterationBundle.putString(withIndex("last-action", index), ssoAccount.accountAction.lastAction.name());
                iterationBundle.putLong(withIndex("last-action-local-timestamp", index), ssoAccount.accountAction.localTimestamp);
                // Without a row no "name" or "user-info-body" key is written, which is what makes
                // readAccountRow return null for this index on read.
                if (ssoAccount.accountRow != null) {
                    iterationBundle.putString(withIndex("name", index), ssoAccount.accountRow.accountName);
                    iterationBundle.putString(withIndex("token", index), ssoAccount.accountRow.masterTokenValue);
                    iterationBundle.putString(withIndex("user-info-body", index), ssoAccount.accountRow.userInfoBody);
                    iterationBundle.putString(withIndex("user-info-meta", index), ssoAccount.accountRow.userInfoMeta);
                    iterationBundle.putString(withIndex("stash-body", index), ssoAccount.accountRow.stashBody);
                }
                bundle.putAll(iterationBundle);
                index++;
            }
            return bundle;
        }

        /**
         * For example, withIndex("uid", 2) gives "uid-2".
         */
        static String withIndex(String key, int index) {
            return key + "-" + index;
        }

        /**
         * A bundle with no "size" entry reads as 0 and gives an empty list. The returned list can
         * be shorter than "size", because indices whose action cannot be rebuilt are dropped.
         */
        public static List<SsoAccount> fromBundle(Bundle bundle) {
            Intrinsics.checkParameterIsNotNull(bundle, "bundle");
            List<SsoAccount> result = new ArrayList<>();
            int size = bundle.getInt("size");
            for (int index = 0; index < size; index++) {
                AccountAction accountAction = AccountAction.Companion.from(bundle.getString(withIndex("uid", index)), bundle.getInt(withIndex("last-action-timestamp", index)), bundle.getString(withIndex("last-action", index)), bundle.getLong(withIndex("last-action-local-timestamp", index)));
                AccountRow accountRow = readAccountRow(bundle, index);
                // AccountAction.Companion.from returning null means this index is skipped instead
                // of failing the whole list.
                SsoAccount ssoAccount = accountAction != null
                        ? new SsoAccount(accountAction, accountRow)
                        : null;
                if (ssoAccount == null) {
                    Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
                    new StringBuilder("Error while unpacking bundle, continue: ").append(bundle);
                } else {
                    result.add(ssoAccount);
                }
            }

            return result;
        }

        /**
         * Returns null at the first missing required key. "token", "user-info-meta" and
         * "stash-body" are optional and may be read as null. The row is converted to a
         * MasterAccount and back, so a row that fails that conversion also comes out as null.
         */
        private static AccountRow readAccountRow(Bundle bundle, int index) {
            for (String requiredKey : REQUIRED_KEYS) {
                if (!bundle.containsKey(withIndex(requiredKey, index))) {
                    return null;
                }
            }
            String name = bundle.getString(withIndex("name", index));
            // The "name" key can exist yet map to null; that case throws instead of building a row
            // with a null name.
            if (name == null) {
                Intrinsics.throwNpe();
            }
            String token = bundle.getString(withIndex("token", index));
            // The row's uid comes from the same "uid-N" entry as the action's uid, so the two
            // always match.
            String uid = bundle.getString(withIndex("uid", index));
            String userInfoBody = bundle.getString(withIndex("user-info-body", index));
            String userInfoMeta = bundle.getString(withIndex("user-info-meta", index));
            String stashBody = bundle.getString(withIndex("stash-body", index));
            MasterAccount account = new AccountRow(name, token, uid, userInfoBody, userInfoMeta, stashBody, null, null, null).toMasterAccount();
            return account != null ? account.toAccountRow() : null;
        }
    }

    public static final SsoAccountSerializer serializer = new SsoAccountSerializer();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SsoAccount) {
            SsoAccount ssoAccount = (SsoAccount) obj;
            return Intrinsics.areEqual(this.accountAction, ssoAccount.accountAction)
                    && Intrinsics.areEqual(this.accountRow, ssoAccount.accountRow);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computed as 31 × action hash + row hash, with a null field counting as 0. It uses the
        // same two fields that equals compares, so equal accounts hash alike.
        int hash = 0;
        if (this.accountAction != null) {
            hash = accountAction.hashCode();
        }
        hash *= 31;
        if (this.accountRow != null) {
            hash += this.accountRow.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SsoAccount(accountAction=");
        builder.append(this.accountAction);
        builder.append(", accountRow=");
        builder.append(this.accountRow);
        builder.append(")");
        return builder.toString();
    }
}
