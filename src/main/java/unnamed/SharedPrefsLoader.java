/*
 * Opens named SharedPreferences on an AsyncTask that the constructor starts, so the disk load can
 * overlap other work. getPrefs waits for that task's result. The AsyncTask keeps its result, so
 * once loading has finished every later call returns the same object at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

public final class SharedPrefsLoader
{
  final Context appContext;
  private final AsyncTask<String, Void, SharedPreferences> prefsTask;

  // Blocks until the preferences are loaded; null if loading was interrupted or failed.
  public final SharedPreferences getPrefs()
  {
    try
    {
      // This waits with no timeout, so a call from the main thread blocks it until the load
      // finishes.
      SharedPreferences prefs = prefsTask.get();
      return prefs;
    }
    catch (InterruptedException | ExecutionException e)
    {
      return null;
    }
  }

  public SharedPrefsLoader(Context appContext, String prefsName) {
    this.appContext = appContext;
    this.prefsTask = new AsyncTask<String, Void, SharedPreferences>() {
      @Override
      protected SharedPreferences doInBackground(String... params) {
        // Mode 0 is Context.MODE_PRIVATE. The name is the single argument passed to execute.
        return SharedPrefsLoader.this.appContext.getSharedPreferences(params[0], 0);
      }
    }.execute(new String[]{prefsName});
  }
}
