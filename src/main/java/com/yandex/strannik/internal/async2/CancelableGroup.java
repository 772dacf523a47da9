package com.yandex.strannik.internal.async2;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Cancelables cancelled together. */
public final class CancelableGroup {

    private final List<Cancelable> cancelables = new ArrayList<>();

    public synchronized void add(@NonNull Cancelable cancelable) {
        cancelables.add(cancelable);
    }

    public synchronized void cancelAll() {
        for (Cancelable cancelable : cancelables) {
            cancelable.cancel();
        }
        cancelables.clear();
    }
}
