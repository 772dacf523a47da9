package com.yandex.strannik.internal.support;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Facts about the running process and device. */
public final class ContextUtils {

    /** The process the manifest puts the library's provider and screens in. */
    private static final String PASSPORT_PROCESS_SUFFIX = ":passport";

    private ContextUtils() {
    }

    @NonNull
    public static ClassLoader getClassLoader() {
        return ContextUtils.class.getClassLoader();
    }

    /** Whether this is the library's own process. */
    public static boolean isPassportProcess() {
        return getProcessName().endsWith(PASSPORT_PROCESS_SUFFIX);
    }

    public static boolean isInPassportProcess() {
        return isPassportProcess();
    }

    /** The library's main process is its own one. */
    public static boolean isMainProcess() {
        return isPassportProcess();
    }

    @NonNull
    private static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean isTablet(@NonNull Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isDebuggable(@NonNull Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppInForeground(@NonNull Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == android.os.Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isForeground(@NonNull Context context) {
        return isAppInForeground(context);
    }
}
