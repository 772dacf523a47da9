/*
 * Shared, stateless error consumer for the app icon load in AuthSdkFragment.showScopes. It logs
 * the failure under the fragment's log tag and leaves the icon view as it was.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.async2.ResultConsumer;

final class AppIconErrorCallback implements ResultConsumer {

    @NonNull
    private final static AppIconErrorCallback instance = new AppIconErrorCallback();

    @NonNull
    @SuppressWarnings("WeakerAccess")
    public static ResultConsumer getInstance() {
        return instance;
    }

    private AppIconErrorCallback() {
    }

    @Override
    public final void accept(@NonNull Object e) {
        // The error value is cast to Throwable for logging.
        Logger.logError(AuthSdkFragment.LOG_TAG,"Error loading app icon", (Throwable) e);
    }
}
