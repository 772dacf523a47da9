package com.yandex.strannik.internal.async2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Holds the one current cancelable: a new one cancels the one before. */
public final class CancelableMap {

    @Nullable
    private Cancelable current;

    public synchronized void replace(@NonNull Cancelable cancelable) {
        cancelAll();
        current = cancelable;
    }

    public synchronized void cancelAll() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
