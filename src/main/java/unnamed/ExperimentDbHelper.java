/*
 * Opens a per-user SQLite database, named by appending the user id to experiments_db (user 42
 * gives experiments_db42), and on first creation makes the single name-to-value table that
 * ExperimentStorage reads and replaces.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

public final class ExperimentDbHelper extends SQLiteOpenHelper {

    public ExperimentDbHelper(Context context, String userId) {
        super(context, "experiments_db" + userId, (SQLiteDatabase.CursorFactory)null, 1);
    }

    @Override
    public final void onCreate(@NonNull SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS userIndependentExperiments ( name TEXT PRIMARY KEY, value TEXT NOT NULL );");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
