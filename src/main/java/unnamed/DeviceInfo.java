/*
 * Collects device facts such as the build fingerprint, page size, clock ticks, ABI, OS version,
 * model, processor count, total memory, screen metrics and locale tag. Most values live in static
 * holder classes whose initializers run on first access, so each is computed once per process and
 * then reused. Sysconf values come from android.system.Os on Lollipop and later, and on older
 * releases through reflection in sysconfByName, which returns -1 on failure so callers can fall
 * back. Display metrics are cached after the first lookup with a Context.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructUtsname;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess")
public final class DeviceInfo {
    static final class Fingerprint {
        static final String fingerprint;

        static {
            // Keeps at most the first 128 characters; a 200-character fingerprint is cut to 128,
            // while a shorter one is kept whole.
            fingerprint = Build.FINGERPRINT.substring(0, Math.min(Build.FINGERPRINT.length(), 128));
        }
    }

    static String getBuildFingerprint() {
        return Fingerprint.fingerprint;
    }

    static final class PageSize {
        private static final long pageSize;

        static {
            long size;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                size = Os.sysconf(OsConstants._SC_PAGESIZE);
            } else {
                size = sysconfByName("_SC_PAGESIZE");
            }

            // Both the Os call and sysconfByName can yield -1, so any non-positive result falls
            // back to 4096.
            if (size > 0) {
                pageSize = size;
            } else {
                pageSize = 4096;
            }
        }
    }

    public static long getPageSize() {
        return PageSize.pageSize;
    }

    static final class ClockTicks {
        static final long clockTicks;

        static {
            long ticks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
            } else {
                ticks = sysconfByName("_SC_CLK_TCK");
            }

            // Any non-positive result from either path falls back to 100 ticks per second.
            if (ticks > 0) {
                clockTicks = ticks;
            } else {
                clockTicks = 100;
            }
        }
    }

    public static long getClockTicksPerSecond() {
        return ClockTicks.clockTicks;
    }

    /**
     * Only touched by getAbi when the SDK is 21 or higher, so Os.uname is never reached on older
     * releases.
     */
    @TargetApi(21)
    static final class Abi {
        static final String abi;

        static {
            StructUtsname uts = Os.uname();
            // Uses the kernel's machine name when uname gives a result, otherwise Build.CPU_ABI.
            if (uts != null) {
                abi = uts.machine;
            } else {
                abi = Build.CPU_ABI;
            }
        }
    }

    static String getAbi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Abi.abi : Build.CPU_ABI;
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getModel() {
        return Build.MODEL;
    }

    static final class ProcessorCount {
        static final int processorCount;

        static {
            // Read once, so later changes in available processors during the process are not
            // reflected.
            processorCount = Runtime.getRuntime().availableProcessors();
        }
    }

    static int getProcessorCount() {
        return ProcessorCount.processorCount;
    }

    static final class TotalMemory {
        static final long totalMemory;

        static {
            totalMemory = readTotalMemory();
        }
    }

    static long getTotalMemory() {
        return TotalMemory.totalMemory;
    }

    /**
     * Holds the metrics from the first successful lookup; later calls reuse them whatever Context
     * they pass.
     */
    private static final AtomicReference<DisplayMetrics> displayMetricsCache = new AtomicReference<>(null);

    @SuppressWarnings("WeakerAccess")
    static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    @SuppressWarnings("WeakerAccess")
    static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    @SuppressWarnings("AccessStaticViaInstance")
    private static DisplayMetrics getDisplayMetrics(Context context) {
        // Double-checked locking: the lock is taken only while the cache is empty, and the second
        // get inside it ensures just one thread builds and stores the metrics.
        DisplayMetrics res = displayMetricsCache.get();

        if (res == null) {
            synchronized (displayMetricsCache) {
                res = displayMetricsCache.get();

                if (res == null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
                    Display results_display = windowManager.getDefaultDisplay();
                    res = new DisplayMetrics();
                    results_display.getMetrics(res);
                    displayMetricsCache.set(res);
                }
            }
        }

        return res;
    }

    @SuppressWarnings("WeakerAccess")
    static float getScreenDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();

        // For language "en" and country "US" this gives "en-US"; with an empty country it gives
        // just "en".
        if (country.isEmpty()) {
            return language;
        } else {
            return language + "-" + country;
        }
    }

    private static long readTotalMemory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long pages = Os.sysconf(OsConstants._SC_PHYS_PAGES);
            long pageSize = Os.sysconf(OsConstants._SC_PAGESIZE);
            // A result of -1 from either call yields 0, meaning unknown; for example, 1,000,000
            // pages of 4096 bytes gives 4,096,000,000 bytes.
            long result = pages == -1 || pageSize == -1 ? 0 : pages * pageSize;
            return result;
        }

        // see sysconf(3)

        {
            long pages = sysconfByName("_SC_PHYS_PAGES");
            long pageSize = sysconfByName("_SC_PAGESIZE");
            // If either reflective lookup fails, falls through to parsing /proc/meminfo.
            if (pages != -1 && pageSize != -1) {
                long result = pages * pageSize;
                return result;
            }
        }

        // Matches a whole line such as "MemTotal:  2048000 kB" and captures the number of
        // kilobytes.
        Pattern memtotalPattern = Pattern.compile("^MemTotal:\\s+([0-9]+) kB$");

        // Lets this thread read the file under StrictMode; the previous policy is restored in
        // finally, even on an early return.
        StrictMode.ThreadPolicy originalThreadPolicy = StrictMode.allowThreadDiskReads();
        try {
            try (FileReader fr = new FileReader("/proc/meminfo")) {
                try (BufferedReader br = new BufferedReader(fr)) {
                    String currentLine;
                    while ((currentLine = br.readLine()) != null) {
                        Matcher m = memtotalPattern.matcher(currentLine);
                        if (m.find()) {
                            int memoryKb = Integer.parseInt(m.group(1));
                            // Values of 1024 kB or less are rejected and give 0; 2048000 kB
                            // becomes 2,097,152,000 bytes.
                            if (memoryKb > 1024) {
                                long result = memoryKb * 1024L;
                                return result;
                            }
                            // only the first MemTotal line is considered
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // unreadable or malformed meminfo: report an unknown size
            }
        } finally {
            StrictMode.setThreadPolicy(originalThreadPolicy);
        }

        return 0;
    }

    /**
     * Reads the named constant from libcore.io.OsConstants and calls sysconf on the Libcore.os
     * instance by reflection; any exception, such as a missing class or field, returns -1.
     */
    private static long sysconfByName(String fieldName) {
        try {
            Class<?> oc = Class.forName("libcore.io.OsConstants");
            Field f = oc.getField(fieldName);
            int fvi = f.getInt(null);
            Class<?> lic = Class.forName("libcore.io.Libcore");
            Class<?> os = Class.forName("libcore.io.Os");
            Field fosi = lic.getField("os");
            Object oso = fosi.get(null);
            Method sysconf = os.getMethod("sysconf", int.class);
            long res = (long)sysconf.invoke(oso, fvi);
            return res;
        } catch (Exception e) {
            return -1;
        }
    }

}
