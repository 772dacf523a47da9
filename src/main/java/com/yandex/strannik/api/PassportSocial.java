package com.yandex.strannik.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** Facts about the social sign-in the device offers. */
public final class PassportSocial {

    private PassportSocial() {
    }

    /** Whether Google Play services can be used for Smart Lock and Google sign-in. */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
