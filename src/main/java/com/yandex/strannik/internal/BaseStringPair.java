package com.yandex.strannik.internal;

import android.support.annotation.NonNull;

/**
 * A client's id and secret as the library keeps them: the encrypted forms it was given, handed
 * to the backend as they are.
 */
public class BaseStringPair {

    @NonNull
    private final String first;

    @NonNull
    private final String second;

    BaseStringPair(@NonNull String first, @NonNull String second) {
        this.first = first;
        this.second = second;
    }

    @NonNull
    public final String getClientId() {
        return first;
    }

    @NonNull
    public final String getClientSecret() {
        return second;
    }
}
