package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** A PreferenceStore over the app's private SharedPreferences of the same name. */
public final class SharedPreferencesStore implements PreferenceStore {

    private final SharedPreferences preferences;

    private SharedPreferencesStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public static final class Factory implements PreferenceStore.Factory {
        private final Context context;

        public Factory(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public PreferenceStore open(String name) {
            return new SharedPreferencesStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
        }
    }
}
