/*
 * Holds the context, preferences, database helpers, event reporter and auth request as one set of
 * dependencies, exposed as public final fields. The constructor checks each argument before
 * storing it.
 */
package com.yandex.strannik.internal.analytics;

import android.content.Context;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import kotlin.jvm.internal.Intrinsics;

public final class Environment {
    public final Context context;
    public final PreferencesHelper preferences;
    public final ClientPreferences database;
    public final EventReporter eventReporter;
    public final AuthRequest properties;
    public final AccountDbHelper legacyDatabase;

    public Environment(Context context, PreferencesHelper preferencesHelper,
                       ClientPreferences databaseHelper,
                       EventReporter eventReporter, AuthRequest properties,
                       AccountDbHelper legacyDatabaseHelper) {
        // Each check throws if its argument is null, naming the parameter in the message, so an
        // Environment is never built with a missing dependency.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        Intrinsics.checkNotNullParameter(databaseHelper, "databaseHelper");
        Intrinsics.checkNotNullParameter(eventReporter, "eventReporter");
        Intrinsics.checkNotNullParameter(properties, "properties");
        Intrinsics.checkNotNullParameter(legacyDatabaseHelper, "legacyDatabaseHelper");
        this.context = context;
        this.preferences = preferencesHelper;
        this.database = databaseHelper;
        this.eventReporter = eventReporter;
        this.properties = properties;
        this.legacyDatabase = legacyDatabaseHelper;
    }


    /**
     * The three outcomes of an account check: no current account, an account without a master
     * token, or ok.
     */
    public enum AccountCheckResult {
        noCurrentAccount,
        noMasterToken,
        ok
    }
}
