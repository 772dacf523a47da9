/*
 * Removes OAuth tokens from two stores, the account database and the client preferences database,
 * and reports each removal to the event reporter. Callers drop either one token by its value or
 * every token of one account.
 */
package com.yandex.strannik.internal.core.tokens;

import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;

/**
 * Utils to remove tokens.
 */
public final class TokenDeleter {

    private final ClientPreferences database;
    private final AccountDbHelper accountDatabase;
    private final EventReporter callback;

    public TokenDeleter(ClientPreferences database, AccountDbHelper accountDatabase, EventReporter callback) {
        this.database = database;
        this.accountDatabase = accountDatabase;
        this.callback = callback;
    }

    /**
     * Deletes from both stores by token value. The report carries a null uid because only the
     * token string is known here.
     */
    public final void dropClientToken(String clientToken) {
        accountDatabase.deleteToken(clientToken);
        new StringBuilder("dropClientToken: tokenValue.length=").append(clientToken.length());
        database.getWritableDatabase().delete("tokens", "client_token = ?", new String[]{clientToken});
        callback.reportTokenDropped((Uid) null);
    }

    public final void dropLoginTokens(String login, Uid uid) {
        AccountDbHelper accountDb = accountDatabase;
        // Touches the account database only if it already exists. Rows there are matched by login,
        // while the preferences store is cleared by uid.
        if (accountDb.databaseExists()) {
            accountDb.getWritableDatabase().delete("token", "login = ?", new String[]{login});
        }
        database.deleteTokens(uid);
        callback.reportTokenDropped(uid);
    }
}
