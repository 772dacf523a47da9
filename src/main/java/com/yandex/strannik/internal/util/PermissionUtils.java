package com.yandex.strannik.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

/** Whether this app holds a permission. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasPermission(@NonNull String permission, @NonNull Context context) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
