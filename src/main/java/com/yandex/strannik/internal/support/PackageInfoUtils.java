/*
 * Reads version numbers from application metadata and checks a provider's read permission.
 * getAuthVersion looks up another package by name and falls back to 0 with a logged warning.
 * getInternalVersion reads the calling app's own metadata. isProviderReadable compares a
 * provider's read permission with the expected permission name.
 */
package com.yandex.strannik.internal.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.yandex.strannik.internal.AppConstants.PermissionNames;

import kotlin.jvm.internal.Intrinsics;

public final class PackageInfoUtils {

    public static final PackageInfoUtils instance = new PackageInfoUtils();
    private static final String tag = PackageInfoUtils.class.getSimpleName();

    private PackageInfoUtils() {
    }

    public static final float getAuthVersion(PackageManager packageManager, String packageName) {
        Intrinsics.checkParameterIsNotNull(packageManager, "packageManager");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        // A missing package is caught and logged; a package without metadata or without the key
        // also ends at the final return of 0.
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 128);
            Bundle bundle = appInfo.metaData;
            if(bundle != null && bundle.containsKey("com.yandex.auth.VERSION"))
                return bundle.getFloat("com.yandex.auth.VERSION", 0.0F);
        } catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
            String tagValue = tag;
            Intrinsics.checkExpressionValueIsNotNull(tagValue, "TAG");
            com.yandex.strannik.internal.Logger.warn(tagValue, (new StringBuilder("Can't find package with name ")).append(packageName).toString(), namenotfoundexception);
        }
        return 0.0F;
    }

    public static int getInternalVersion(Context context) {
        try {
            Bundle bundle;
            // Inside the try, so a rejected null context is also rethrown by the catch below.
            Intrinsics.checkParameterIsNotNull(context, "context");
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            } else {
                bundle = null;
            }
            if (bundle != null) {
                return bundle.getInt("com.yandex.auth.INTERNAL_VERSION", 0);
            } else {
                return 0;
            }
        } catch (Throwable throwable) {
            // the checked NameNotFoundException is rethrown unchanged without being declared
            throw sneakyThrow(throwable);
        }
    }

    public static final boolean isProviderReadable(ProviderInfo info) {
        String readPermission = null;
        if (info != null) {
            readPermission = info.readPermission;
        }
        // A null info gives a null permission, which areEqual treats as equal only to null.
        return Intrinsics.areEqual(readPermission, PermissionNames.getPermissionName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
