package unnamed;

import android.content.SharedPreferences;

/** A named key-value store of the radio SDK. */
public interface PreferenceStore {
    String getString(String key);

    SharedPreferences.Editor edit();

    interface Factory {
        PreferenceStore open(String name);
    }
}
