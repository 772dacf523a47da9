/*
 * Keeps static, process-wide records of the times each tag was seen, stored in the once library's
 * PersistedMap and PersistedSet. initialize must run before markTagSeen or shouldSuppress, because
 * it creates the shared fields, which start null. Repeated calls to initialize keep the existing
 * instances but read the package's last update time again. markTagSeen records the current time
 * for a tag and removes the tag from the to-do set. shouldSuppress hands the number of stored
 * times to TagCountPredicate.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jonathanfinerty.once.PersistedMap;
import jonathanfinerty.once.PersistedSet;

public final class OnceTracker {
    private static ArrayList<String> seenTags;
    private static PersistedMap tagLastSeen;
    private static PersistedSet todoSet;
    /**
     * -1 means unknown, and it stays -1 if the package lookup fails.
     */
    private static long lastUpdateTime = -1L;

    public static void initialize(Context context) {
        if (tagLastSeen == null) {
            tagLastSeen = new PersistedMap(context, "TagLastSeenMap");
        }
        if (todoSet == null) {
            todoSet = new PersistedSet(context, "ToDoSet");
        }
        if (seenTags == null) {
            seenTags = new ArrayList<>();
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            lastUpdateTime = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // the last update time stays unknown
        }
    }

    public static void markTagSeen(String tag) {
        tagLastSeen.put(tag, new Date().getTime());
        // seenTags is an ArrayList held only in memory, so unlike the two persisted stores it
        // starts empty again in each new process.
        seenTags.add(tag);
        todoSet.remove(tag);
    }

    public static boolean shouldSuppress(String tag) {
        CountPredicate countPredicate = new TagCountPredicate();
        List<Long> tagTimestamps = tagLastSeen.get(tag);
        // A tag with no stored times is never suppressed. Otherwise the count goes to the
        // predicate, for example 3 for a tag seen three times.
        return tagTimestamps.isEmpty() ? false : countPredicate.accepts(tagTimestamps.size());
    }
}
