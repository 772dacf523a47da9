/*
 * Reads override strings from the app-private "experiments_overrides" SharedPreferences file; a
 * missing key gives null, which ExperimentsFlags takes as "use the default".
 */
package com.yandex.strannik.internal.experiments;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores overrides for experiments.
 */
public final class ExperimentsOverrides {

    final SharedPreferences preferences;

    public ExperimentsOverrides(Context context) {
        preferences = context.getSharedPreferences("experiments_overrides", 0);
    }

    public final String getOverride(String name) {
        return preferences.getString(name, null);
    }

}
