package com.yandex.strannik.internal.core.accounts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.AccountChanges;
import com.yandex.strannik.internal.AccountRow;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.core.announcing.AccountsAnnouncer;
import com.yandex.strannik.internal.core.sync.SyncScheduler;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.PreferencesHelper;
import com.yandex.strannik.internal.support.Sha256Hasher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.Lazy;

/**
 * Keeps a copy of the stored accounts (master tokens only as digests) and tells what changed
 * since the last copy; accounts that appear get their periodic sync turned on.
 */
public class AccountStore {

    private static final String[] COLUMNS = {"name", "uid", "user_info_body", "user_info_meta", "stash",
            "legacy_account_type", "legacy_affinity", "legacy_extra_data", "master_token_digest"};

    @NonNull
    private final AccountHelper accountHelper;

    @NonNull
    private final ClientPreferences database;

    @NonNull
    private final SyncScheduler syncScheduler;

    public AccountStore(@NonNull AccountHelper accountHelper, @NonNull ClientPreferences database,
                        @NonNull SyncScheduler syncScheduler, @NonNull Lazy<AccountsAnnouncer> announcer,
                        @NonNull PreferencesHelper preferencesHelper, @NonNull EventReporter eventReporter) {
        this.accountHelper = accountHelper;
        this.database = database;
        this.syncScheduler = syncScheduler;
    }

    /** Compares the stored accounts with the last copy, then keeps them as the new copy. */
    @NonNull
    public synchronized AccountChanges backup() {
        Map<String, String[]> previous = readCopy();
        List<AccountRow> added = new ArrayList<>();
        List<AccountRow> updated = new ArrayList<>();
        List<AccountRow> current = accountHelper.getAccountRows();
        for (AccountRow row : current) {
            String[] before = previous.remove(row.accountName);
            if (before == null) {
                added.add(row);
                syncScheduler.enableSync(row.toAccount());
            } else if (!Arrays.equals(before, toValues(row))) {
                updated.add(row);
            }
        }
        List<AccountRow> removed = new ArrayList<>();
        for (String[] values : previous.values()) {
            removed.add(new AccountRow(values[0], null, values[1], values[2], values[3], values[4], values[5],
                    values[6], values[7]));
        }
        writeCopy(current);
        return new AccountChanges(added, removed, updated);
    }

    @NonNull
    private static String[] toValues(@NonNull AccountRow row) {
        return new String[]{row.accountName, row.uidString, row.userInfoBody, row.userInfoMeta, row.stashBody,
                row.legacyAccountType, row.legacyAffinity, row.legacyExtraDataBody,
                row.masterTokenValue == null ? null : Sha256Hasher.sha256Base64(row.masterTokenValue)};
    }

    @NonNull
    private Map<String, String[]> readCopy() {
        Map<String, String[]> copy = new HashMap<>();
        Cursor cursor = database.getReadableDatabase().query("accounts_copy", COLUMNS, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String[] values = new String[COLUMNS.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = cursor.getString(i);
                }
                copy.put(values[0], values);
            }
        } finally {
            cursor.close();
        }
        return copy;
    }

    private void writeCopy(@NonNull List<AccountRow> rows) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("accounts_copy", null, null);
            for (AccountRow row : rows) {
                String[] values = toValues(row);
                ContentValues contentValues = new ContentValues();
                for (int i = 0; i < COLUMNS.length; i++) {
                    contentValues.put(COLUMNS[i], values[i]);
                }
                db.insert("accounts_copy", null, contentValues);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
