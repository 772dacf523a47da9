// Stand-in for the Once library's to-do set (not served by a registry): the called members only,
// kept in SharedPreferences.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PersistedSet {

    private final SharedPreferences preferences;

    public PersistedSet(Context context, String name) {
        preferences = context.getSharedPreferences("PersistedSet" + name, Context.MODE_PRIVATE);
    }

    public void remove(String tag) {
        Set<String> tags = new HashSet<>(preferences.getStringSet("set", new HashSet<>()));
        tags.remove(tag);
        preferences.edit().putStringSet("set", tags).apply();
    }
}
