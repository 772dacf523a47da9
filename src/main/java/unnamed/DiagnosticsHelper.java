/*
 * Builds a plain-text block of app, OS, device and UUID details, and tells whether the calling
 * code runs in the app's main process.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ru.yandex.radio.R;

public final class DiagnosticsHelper {

  public static String buildSystemInfo(final Context context) {
    final String uuid = getUUID();
    // Each field ends with a newline, and the version 1.66 is a fixed string, not read from the
    // package.
    return context.getString(R.string.app_name) + ": 1.66\n" +
        "OS: Android " + android.os.Build.VERSION.RELEASE + "\n" +
        "Device: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "\n" +
        "UUID: " + uuid + "\n";
  }

  private static String getUUID() {
    String uuid;
    try {
      uuid = PassportManager.getInstance().getUuid();
    } catch (UuidException e) {
      // When no UUID can be had, the exception message takes its place in the report.
      uuid = e.getMessage();
    }
    return uuid;
  }

  public static boolean isMainProcess(final Context context) {
    final PackageInfo pinfo;
    try {
      pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
    } catch (Exception e) {
      // If the package info cannot be read, the process is treated as the main one.
      return true;
    }
    final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    final String myMainProcess = pinfo.applicationInfo.processName;
    int myPid = android.os.Process.myPid();
    for (ActivityManager.RunningAppProcessInfo pi : am.getRunningAppProcesses()) {
      if (pi.pid == myPid) {
        // Returns true only when the process with our pid is named like the application's
        // processName; a differently named match, or no match at all, gives false.
        return pi.processName.equals(myMainProcess);
      }
    }

    return false;
  }
}
