/*
 * Gathers this process's logcat lines into a zip in the external cache, and offers device and
 * screen-size checks read from resources and build fields. As a log tree it prints each message to
 * logcat, which readLogcat later reads back through a shell pipe filtered by the process id.
 * createLogArchive then wraps that text in a single zip entry named log.txt.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.yandex.radio.R;

public final class DeviceLogs extends LogTrees.Tree {

    /** Writes the app's log lines to logcat, where createLogArchive collects them. */
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag, message == null ? "" : message);
    }

    public static boolean isLargeScreen(final Context context) {
        // The value comes from a boolean resource, so it follows the resource qualifiers of the
        // current configuration.
        return context.getResources().getBoolean(R.bool.size_xLarge);
    }

    public static boolean isTabletLayout(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Returns null if logcat could not be read or the zip could not be written or closed;
     * otherwise it returns log.zip, which each call overwrites.
     */
    public static File createLogArchive(final Context context) {
        File logZip = null;
        final String log_txt = readLogcat();
        if (log_txt != null) {
            logZip = new File(context.getExternalCacheDir(), "log.zip");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            final byte[] bytes = log_txt.getBytes();
            ZipOutputStream zip_out = null;
            try {
                zip_out = new ZipOutputStream(new FileOutputStream(logZip));
                zip_out.putNextEntry(new ZipEntry("log.txt"));
                zip_out.write(bytes);
                zip_out.closeEntry();
            } catch (IOException e) {
                logZip = null;
            } finally {
                if (zip_out != null) {
                    try {
                        zip_out.close();
                    } catch (IOException e) {
                        logZip = null;
                    }
                }
            }
        }

        return logZip;
    }

    private static String readLogcat() {
        BufferedReader fullLog = null;
        try {
            final int pid = android.os.Process.myPid();
            // the pipe needs a shell to be interpreted
            final Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", "logcat -d | grep " + pid});
            fullLog = new BufferedReader(new InputStreamReader(process.getInputStream()));
            final StringBuilder log = new StringBuilder();
            String line;
            while ((line = fullLog.readLine()) != null) {
                log.append(line).append("\n");
            }

            // Keeps only the newest 1,048,576 characters. For example, a 1,500,000-character log
            // has delete(0, 451424) applied, which drops the oldest lines.
            final int MAX_LEN = 1048576;
            if (log.length() > MAX_LEN) {
                log.delete(0, log.length() - MAX_LEN);
            }

            return log.toString();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(fullLog);
        }
    }

    public static boolean isSamsung() {
        // Locale.ROOT keeps the lower-casing independent of the device language.
        return android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("samsung");
    }

    public static boolean isHuaweiPreLollipop() {
        return android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("huawei") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
