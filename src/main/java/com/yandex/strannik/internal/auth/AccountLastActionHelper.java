package com.yandex.strannik.internal.auth;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.sso.AccountAction;
import com.yandex.strannik.internal.storage.ClientPreferences;

/** Remembers the last action on each account, which account sharing between apps compares. */
public class AccountLastActionHelper {

    @NonNull
    private final ClientPreferences database;

    public AccountLastActionHelper(@NonNull ClientPreferences database, @NonNull CredentialsStore clock) {
        this.database = database;
    }

    /** The account's own time: when its data was fetched. */
    public static int getTimestamp(@NonNull MasterAccountImpl account) {
        return account.userInfo.retrievalTime;
    }

    @Nullable
    public AccountAction getLastAction(@NonNull Uid uid) {
        Cursor cursor = database.getReadableDatabase().query("accounts_last_action",
                new String[]{"timestamp", "last_action", "local_timestamp"}, "uid = ?",
                new String[]{uid.toSerializedString()}, null, null, null);
        try {
            return cursor.moveToFirst()
                    ? AccountAction.Companion.from(uid.toSerializedString(), cursor.getInt(0), cursor.getString(1),
                    cursor.getLong(2))
                    : null;
        } finally {
            cursor.close();
        }
    }

    public void updateLastAction(@NonNull AccountAction action) {
        ContentValues values = new ContentValues();
        values.put("uid", action.uid.toSerializedString());
        values.put("timestamp", action.timestamp);
        values.put("last_action", action.lastAction.name());
        values.put("local_timestamp", action.localTimestamp);
        database.getWritableDatabase().insertWithOnConflict("accounts_last_action", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The account was added or changed here, now. */
    public void onAccountAction(@NonNull MasterAccountImpl account) {
        updateLastAction(new AccountAction(account.uid, getTimestamp(account), AccountAction.LastAction.ADD,
                CredentialsStore.currentTimeMillis()));
    }
}
