/*
 * Per-user persistence for experiments. A SQLite table, opened writable at construction, holds the
 * last server result. A preferences file holds forced overrides under force.<name> and stale
 * copies under stale.<name>. readAll and writeAll serialize on this instance's lock, so reads and
 * rewrites through one instance never interleave.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExperimentStorage {

    final SharedPreferences prefs;
    private final ExperimentDbHelper dbHelper;
    private final SQLiteDatabase database;
    private final Context context;
    private final Object lock = new Object();

    public ExperimentStorage(final Context context, String userId) {
        this.context = context;
        this.dbHelper = new ExperimentDbHelper(context, userId);
        this.prefs = context.getSharedPreferences("userIndependentExperiments.new" + userId, Context.MODE_PRIVATE);
        this.database = dbHelper.getWritableDatabase();
    }

    @Nullable
    public final String getForcedValue(String forcedName) {
        return prefs.getString("force." + forcedName, null);
    }

    /**
     * Returns every stored row in query order, or an empty list when the table is empty. The
     * cursor is closed even if reading fails.
     */
    public final List<ExperimentInfo> readAll() {
        synchronized(lock) {
            List<ExperimentInfo> infoList = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = database.query("userIndependentExperiments", null, null, null, null, null, null);
                int nameColumnIndex = cursor.getColumnIndex("name");
                int valueColumnIndex = cursor.getColumnIndex("value");

                while(cursor.moveToNext()) {
                    String name = cursor.getString(nameColumnIndex);
                    String value = cursor.getString(valueColumnIndex);
                    infoList.add(new ExperimentInfo(name, value));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            return infoList;
        }
    }

    /**
     * Deletes all rows and inserts the new list in one transaction. If anything throws before
     * setTransactionSuccessful, endTransaction rolls back and the old rows remain. insert returns
     * -1 rather than throwing on a failed row, such as a repeated name against the primary key, so
     * that row is skipped and the rest are still committed.
     */
    public final void writeAll(List<ExperimentInfo> list) {
        synchronized(lock) {
            try {
                database.beginTransaction();
                database.delete("userIndependentExperiments", null, null);

                List<ExperimentInfo> entries = list;
                Iterator iterator = entries.iterator();

                while(iterator.hasNext()) {
                    ExperimentInfo entry = (ExperimentInfo)iterator.next();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("name", entry.name);
                    contentValues.put("value", entry.value);
                    database.insert("userIndependentExperiments", null, contentValues);
                }

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

        }
    }

    /**
     * Preference key for the stale copy; name x gives stale.x.
     */
    static String staleKey(String name) {
        return "stale." + name;
    }
}
