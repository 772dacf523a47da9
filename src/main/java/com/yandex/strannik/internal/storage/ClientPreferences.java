package com.yandex.strannik.internal.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.Uid;

/**
 * The library's own database: the OAuth ("client") tokens of each account by client id, the
 * push subscriptions, the last action on each account, and the copy of the accounts that
 * AccountStore compares against.
 */
public class ClientPreferences extends SQLiteOpenHelper {

    public ClientPreferences(@NonNull Context context) {
        super(context, "PassportClientTokens.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tokens (uid TEXT NOT NULL, client_id TEXT NOT NULL, client_token TEXT NOT NULL,"
                + " PRIMARY KEY (uid, client_id))");
        db.execSQL("CREATE TABLE gcm_subscriptions (uid TEXT PRIMARY KEY, gcm_token_hash TEXT NOT NULL)");
        db.execSQL("CREATE TABLE accounts_last_action (uid TEXT PRIMARY KEY, timestamp INTEGER NOT NULL,"
                + " last_action TEXT NOT NULL, local_timestamp INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE accounts_copy (name TEXT PRIMARY KEY, uid TEXT, user_info_body TEXT,"
                + " user_info_meta TEXT, stash TEXT, legacy_account_type TEXT, legacy_affinity TEXT,"
                + " legacy_extra_data TEXT, master_token_digest TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The account's token for the client, or null. */
    @Nullable
    public Token getToken(@NonNull Uid uid, @NonNull String clientId) {
        Cursor cursor = getReadableDatabase().query("tokens", new String[]{"client_token"},
                "uid = ? AND client_id = ?", new String[]{uid.toSerializedString(), clientId}, null, null, null);
        try {
            return cursor.moveToFirst() ? Token.create(cursor.getString(0), clientId) : null;
        } finally {
            cursor.close();
        }
    }

    public void putToken(@NonNull Uid uid, @NonNull Token token) {
        ContentValues values = new ContentValues();
        values.put("uid", uid.toSerializedString());
        values.put("client_id", token.clientId);
        values.put("client_token", token.getValue());
        getWritableDatabase().insertWithOnConflict("tokens", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteTokens(@NonNull Uid uid) {
        getWritableDatabase().delete("tokens", "uid = ?", new String[]{uid.toSerializedString()});
    }

    public static final class GcmSubscriptionsTable {

        public static final String[] COLUMNS = {"uid", "gcm_token_hash"};

        private GcmSubscriptionsTable() {
        }
    }
}
