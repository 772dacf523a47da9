package com.yandex.strannik.internal.util;

import android.content.Context;
import android.support.annotation.NonNull;

/** The library's own version as a number: 7.0.1 is 70001. */
public final class VersionUtil {

    private static final int LIBRARY_VERSION = 70001;

    private VersionUtil() {
    }

    public static int getCurrentVersion(@NonNull Context context) {
        return LIBRARY_VERSION;
    }
}
