/*
 * Shared error consumer for the debug-info fetch that logs the failure with its stack trace.
 */
package com.yandex.strannik.internal.support;

import android.util.Log;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class ErrorLogger
        implements ResultConsumer {

    private static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {
    }

    public static ResultConsumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a Throwable, otherwise the cast throws.
        Log.e(DebugInfoDialog.logTag, "Failed to get debug information", (Throwable)obj);
    }

}
