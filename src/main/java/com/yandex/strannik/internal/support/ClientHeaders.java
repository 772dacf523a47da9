package com.yandex.strannik.internal.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/** The User-Agent the library's requests carry, and the device's network state. */
public final class ClientHeaders {

    public static final String userAgent = "com.yandex.mobile.auth.sdk/7.0.1 (" + Build.MANUFACTURER + " "
            + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";

    public static final String USER_AGENT = userAgent;

    private ClientHeaders() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
