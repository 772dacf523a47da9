// Stand-in for the Once library's tag store (not served by a registry): the called members only,
// each tag's timestamps kept in SharedPreferences.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PersistedMap {

    private final SharedPreferences preferences;

    public PersistedMap(Context context, String name) {
        preferences = context.getSharedPreferences("PersistedMap" + name, Context.MODE_PRIVATE);
    }

    /** The times a tag was seen, oldest first; empty for an unseen tag. */
    public List<Long> get(String tag) {
        List<Long> times = new ArrayList<>();
        String stored = preferences.getString(tag, "");
        for (String time : stored.split(",")) {
            if (!time.isEmpty()) {
                times.add(Long.parseLong(time));
            }
        }
        return times;
    }

    public void put(String tag, long time) {
        String stored = preferences.getString(tag, "");
        preferences.edit().putString(tag, stored.isEmpty() ? String.valueOf(time) : stored + "," + time).apply();
    }
}
