/*
 * Stores one optional duration as a long under "duration" in the private "settings" preferences.
 * It can be reached through Store's untyped load and save or through the typed accessors.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class DurationPreference implements Store {
    private final SharedPreferences preferences;

    public DurationPreference(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }


    // Store

    @Override
    public final Object load() {
        return getDuration();
    }

    @Override
    public final void save(Object object) {
        // The cast requires a Long; any other type throws ClassCastException, and null fails when
        // putLong unboxes it.
        setDuration((Long) object);
    }


    public final void setDuration(Long value) {
        preferences.edit().putLong("duration", value).apply();
    }

    public final Long getDuration() {
        // -1 marks an absent value, so a missing key or any negative stored value reads back as
        // null.
        final long value = preferences.getLong("duration", -1);
        if (value < 0) {
            return null;
        } else {
            return value;
        }
    }
}
