/*
 * Holds four collaborators passed in at construction: a client preferences store, an environment
 * URL lookup, account action analytics and an event reporter. The shown code only keeps them in
 * final fields and has no behaviour that uses them.
 */
package com.yandex.strannik.internal.core.tokens;

import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.storage.ClientPreferences;

public class TokenBase {

    private static final String TAG = "c";

    private final ClientPreferences database;
    private final EnvironmentUrls apiClient;
    private final AccountActions requestParams;
    private final EventReporter callback;

    public TokenBase(ClientPreferences database, EnvironmentUrls apiClient, AccountActions requestParams, EventReporter callback) {
        this.database = database;
        this.apiClient = apiClient;
        this.requestParams = requestParams;
        this.callback = callback;
    }
}
