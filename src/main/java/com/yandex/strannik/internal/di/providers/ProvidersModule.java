/*
 * Holds four static helpers, each constructing a fresh storage object from its single argument
 * with no caching, so every call yields a new instance.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.storage.AccountDbHelper;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.GcmSubscriptionStore;
import com.yandex.strannik.internal.storage.PreferencesHelper;

public final class ProvidersModule {

    static ClientPreferences newStorage(Context context) {
        return new ClientPreferences(context);
    }

    /**
     * Passes the given ClientPreferences to the GcmSubscriptionStore constructor, so it needs a
     * ClientPreferences, for example one from newStorage.
     */
    static GcmSubscriptionStore newDelegate(ClientPreferences storage) {
        return new GcmSubscriptionStore(storage);
    }

    static AccountDbHelper newCache(Context context) {
        return new AccountDbHelper(context);
    }

    static PreferencesHelper newPreferences(Context context) {
        return new PreferencesHelper(context);
    }
}
