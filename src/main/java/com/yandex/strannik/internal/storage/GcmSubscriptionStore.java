/*
 * Reads and deletes push-subscription rows in the gcm_subscriptions table, through the database of
 * the ClientPreferences passed to the constructor. readSubscriptions turns each parsable row into
 * a TokenPair of Uid and token hash. deleteSubscription removes rows by the serialized string of a
 * Uid, so it only finds rows whose uid column holds exactly that string.
 */
package com.yandex.strannik.internal.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.TokenPair;

import java.util.ArrayList;
import java.util.List;

public class GcmSubscriptionStore {
    public static final String TAG = "b";
    public final ClientPreferences dbHelper;

    public GcmSubscriptionStore(ClientPreferences clientPreferences) {
        this.dbHelper = clientPreferences;
    }


    /**
     * Возвращает список пар (Uid, gcmTokenHash)
     */
    public final List<TokenPair> readSubscriptions() {
        List<TokenPair> list = new ArrayList<>();
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        String[] columns = ClientPreferences.GcmSubscriptionsTable.COLUMNS;
        Cursor query = readableDatabase.query("gcm_subscriptions", columns, null, null, null, null, null);
        try {
            while (true) {
                if (!query.moveToNext()) {
                    break;
                }
                String uidString = query.getString(query.getColumnIndexOrThrow("uid"));
                String tokenHash = query.getString(query.getColumnIndexOrThrow("gcm_token_hash"));
                // Rows whose uid string yields null from Uid.fromString are skipped, so the list
                // can be shorter than the table. An empty table gives an empty list, never null.
                Uid uid = Uid.fromString(uidString);
                if (uid != null) {
                    list.add(new TokenPair(uid, tokenHash));
                }
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return list;
    }

    public final void deleteSubscription(Uid uid) {
        // Deletes all rows whose uid column equals the Uid's serialized string.
        this.dbHelper.getReadableDatabase().delete("gcm_subscriptions", "uid = ?",
                new String[]{uid.toSerializedString()});
    }

}
