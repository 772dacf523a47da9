package com.yandex.strannik.internal;

import android.support.annotation.NonNull;

/** A one-time authorization code and the environment that issued it. */
public final class AuthCode {

    @NonNull
    public final Environment environment;

    @NonNull
    private final String value;

    /** Seconds the code stays valid. */
    public final int expiresIn;

    public AuthCode(@NonNull Environment environment, @NonNull String value, int expiresIn) {
        this.environment = environment;
        this.value = value;
        this.expiresIn = expiresIn;
    }

    @NonNull
    public String getValue() {
        return value;
    }
}
