package com.yandex.strannik.internal.analytics;

import android.content.Context;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import unnamed.Preconditions;

/**
 * Bundles the dependencies passed to the constructor. Every argument goes through a not-null check
 * before any field is set.
 */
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
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        Preconditions.checkNotNullParameter(databaseHelper, "databaseHelper");
        Preconditions.checkNotNullParameter(eventReporter, "eventReporter");
        Preconditions.checkNotNullParameter(properties, "properties");
        Preconditions.checkNotNullParameter(legacyDatabaseHelper, "legacyDatabaseHelper");
        this.context = context;
        // Parameter names differ from field names: preferencesHelper becomes preferences,
        // databaseHelper becomes database, and legacyDatabaseHelper becomes legacyDatabase.
        this.preferences = preferencesHelper;
        this.database = databaseHelper;
        this.eventReporter = eventReporter;
        this.properties = properties;
        this.legacyDatabase = legacyDatabaseHelper;
    }


    public enum AccountCheckResult {
        noCurrentAccount,
        noMasterToken,
        ok
    }
}
