/*
 * Reads and deletes rows of the "token" table in an existing AccountManager.db database. Every
 * public method first calls databaseExists, so a missing file gives null or does nothing. Without
 * that check, opening through SQLiteOpenHelper would create a new, empty database with no token
 * table. The lookups match by login, and optionally by clientId, and build a Token from the first
 * matching row only. The cursor is always closed in a finally block.
 */
package com.yandex.strannik.internal.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yandex.strannik.internal.Token;

/**
 * Хелпер для чтения БД AccountManager.db.
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "c";

    private static final String[] TOKEN_COLUMNS = new String[]{"token"};

    private final Context context;

    public AccountDbHelper(Context context) {
        // Version 2 is passed with empty onCreate and onUpgrade, so the helper never creates or
        // changes the schema of the file it opens.
        super(context, "AccountManager.db", null, 2);
        this.context = context;
    }

    /**
     * Возвращает токен пользователя для указанного клиента
     * @param decryptedClientId расшифрованный ClientId
     */
    public final Token getClientToken(String accountName, String decryptedClientId) {
        Cursor query;
        StringBuilder sb = new StringBuilder();
        sb.append("getClientToken: accountName=");
        sb.append(accountName);
        sb.append(" decryptedClientId=");
        sb.append(decryptedClientId);
        if (!databaseExists()) {
            return null;
        }
        SQLiteDatabase readableDatabase = getReadableDatabase();
        String[] columns = TOKEN_COLUMNS;
        // Values are bound as selection arguments rather than concatenated into the query. If
        // several rows share the login and clientId, only the first row returned is used.
        query = readableDatabase.query("token", columns, "login = ? AND clientId = ?", new String[]{accountName, decryptedClientId}, null, null, null);
        try {
            // On a fresh cursor, moveToNext moves to the first row; false means nothing matched
            // and the method returns null.
            if (query.moveToNext()) {
                // The Token is paired with the clientId the caller supplied, which the query
                // already filtered on, rather than one read from the row.
                Token token = Token.create(query.getString(query.getColumnIndexOrThrow("token")), decryptedClientId);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("getClientToken: got token ");
                sb2.append(token);
                return token;
            }
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Checks the file on disk instead of opening the database, because opening would create the
     * file when it is missing.
     */
    public final boolean databaseExists() {
        return this.context.getDatabasePath("AccountManager.db").exists();
    }

    /**
     * Удаляет запись с указанным токеном из таблицы token
     *
     * @param legacyDecryptedToken токен
     */
    public final void deleteToken(String legacyDecryptedToken) {
        if (!databaseExists()) {
            return;
        }
        // Removes every row whose token equals the argument, whatever its login or clientId.
        getWritableDatabase().delete("token", "token = ?", new String[]{legacyDecryptedToken});
    }

    /**
     * Unlike the two-argument overload, this takes the clientId from the row itself, returning the
     * first token stored for the login whichever client it belongs to.
     */
    public final Token getClientToken(String accountName) {
        Cursor query;
        if (!databaseExists()) {
            return null;
        }
        query = getReadableDatabase().query("token", new String[]{"token", "clientId"}, "login = ?", new String[]{accountName}, null, null, null);
        try {
            if (query.moveToNext()) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("token");
                int columnIndexOrThrow2 = query.getColumnIndexOrThrow("clientId");
                Token token = Token.create(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2));
                StringBuilder sb = new StringBuilder();
                sb.append("getClientToken: got token ");
                sb.append(token);
                return token;
            }
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

}
