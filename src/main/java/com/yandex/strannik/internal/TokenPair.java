package com.yandex.strannik.internal;

import android.support.annotation.NonNull;

/** An account and the (hashed) push token it is subscribed with. */
public final class TokenPair {

    @NonNull
    public final Uid uid;

    @NonNull
    public final String token;

    public TokenPair(@NonNull Uid uid, @NonNull String token) {
        this.uid = uid;
        this.token = token;
    }
}
