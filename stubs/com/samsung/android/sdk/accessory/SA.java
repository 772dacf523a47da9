// Stand-in for the Samsung Accessory SDK's SA: the framework runs on Samsung devices only.
package com.samsung.android.sdk.accessory;

import android.content.Context;
import android.os.Build;

import com.samsung.android.sdk.SsdkUnsupportedException;

import java.util.Locale;

public class SA {

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (!Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("samsung")) {
            throw new SsdkUnsupportedException("Vendor is not supported", SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
        }
    }
}
