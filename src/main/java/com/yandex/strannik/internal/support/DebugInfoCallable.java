package com.yandex.strannik.internal.support;

import java.util.concurrent.Callable;

import org.json.JSONException;

/**
 * Wraps DebugInfoProvider.getDebugInfo as a Callable so Task can run it in the background.
 */
final class DebugInfoCallable
        implements Callable {

    private final DebugInfoProvider source;

    private DebugInfoCallable(DebugInfoProvider source) {
        this.source = source;
    }

    public static Callable create(DebugInfoProvider source) {
        return new DebugInfoCallable(source);
    }

    @Override
    public final Object call() throws JSONException {
        // A JSONException from getDebugInfo propagates out of call.
        return source.getDebugInfo();
    }
}
