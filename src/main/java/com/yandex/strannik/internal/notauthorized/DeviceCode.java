package com.yandex.strannik.internal.notauthorized;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A code for signing in on another device: what the user enters where, and for how long. */
public final class DeviceCode {

    @NonNull
    public final String deviceCode;

    @NonNull
    public final String userCode;

    @Nullable
    public final String verificationUrl;

    public final int interval;

    public final int expiresIn;

    public DeviceCode(@NonNull String deviceCode, @NonNull String userCode, @Nullable String verificationUrl,
                      int interval, int expiresIn) {
        this.deviceCode = deviceCode;
        this.userCode = userCode;
        this.verificationUrl = verificationUrl;
        this.interval = interval;
        this.expiresIn = expiresIn;
    }
}
