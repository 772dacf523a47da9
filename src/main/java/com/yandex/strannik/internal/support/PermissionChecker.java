/*
 * Returns true only when ContextCompat.checkSelfPermission reports 0 for the named permission in
 * the given context; any other result gives false.
 */
package com.yandex.strannik.internal.support;

import android.content.Context;

import android.support.v4.content.ContextCompat;

public final class PermissionChecker {

    public static boolean isPermissionGranted(String permissionName, Context context) {
        boolean flag = false;
        if (ContextCompat.checkSelfPermission(context, permissionName) == 0) {
            flag = true;
        }
        return flag;
    }
}
