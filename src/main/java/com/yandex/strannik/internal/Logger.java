package com.yandex.strannik.internal;

import android.util.Log;

/** The library's log: Android's log under the caller's tag. */
public final class Logger {

    private static final String TAG = "Passport";

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void log(Throwable throwable) {
        Log.d(TAG, "", throwable);
    }

    public static void logWithThrowable(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void reportError(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }
}
