package com.yandex.strannik.internal.support;

import java.util.concurrent.Callable;

import org.json.JSONException;

/**
 * Wraps DebugInfoSource.collect as a Callable so Task can run it in the background.
 */
final class DebugInfoCallable
        implements Callable {

    private final DebugInfoSource source;

    private DebugInfoCallable(DebugInfoSource source) {
        this.source = source;
    }

    public static Callable create(DebugInfoSource source) {
        return new DebugInfoCallable(source);
    }

    @Override
    public final Object call() throws JSONException {
        // A JSONException from collect propagates out of call.
        return source.collect();
    }
}
