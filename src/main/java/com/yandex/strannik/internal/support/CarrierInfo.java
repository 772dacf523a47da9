/*
 * Returns the network operator name, or null when the phone-state permission is not granted, no
 * telephony service exists, or the name is null or empty.
 */
package com.yandex.strannik.internal.support;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class CarrierInfo {

    public static String getCarrierName(Context context) {
        if(!PermissionChecker.isPermissionGranted("android.permission.READ_PHONE_STATE", context))
            return null;
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm == null)
            return null;
        else
            return StringUtils.nullIfEmpty(tm.getNetworkOperatorName());
    }

}
