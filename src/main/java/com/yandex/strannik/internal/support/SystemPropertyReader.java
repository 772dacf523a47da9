/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get. The method is
 * resolved once in a static initializer, and any lookup or call failure counts as a missing
 * property. isCarSharingDevice builds on this by matching one property against "carsharing".
 */
package com.yandex.strannik.internal.support;

import java.lang.reflect.Method;

import com.yandex.strannik.internal.Logger;

public final class SystemPropertyReader {

    private static final String TAG = "w";
    private static Method getPropertyMethod;

    static {
        Method mMethod;
        mMethod = null;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            mMethod = systemProperties.getMethod("get", String.class);
        }
        catch (Exception e) {
            // On failure the method stays null and every later read returns null without retrying.
            Logger.warn(TAG, e.getMessage());
        }
        getPropertyMethod = mMethod;
    }

    private SystemPropertyReader() {
    }

    private static String getSystemProperty(String name) {
        String ret;
        ret = null;
        if (getPropertyMethod != null) {
            try {
                ret = (String) getPropertyMethod.invoke(null, name);
            }
            catch (Exception e) {
                Logger.warn(TAG, e.getMessage());
                ret = null;
            }
        }
        return ret;
    }

    public static boolean isCarSharingDevice() {
        String s = getSystemProperty("ro.yap.auto.type");
        // A missing property and any other value both give false.
        if (s != null && s.equals("carsharing")) {
            return true;
        }
        else {
            return false;
        }
    }
}
