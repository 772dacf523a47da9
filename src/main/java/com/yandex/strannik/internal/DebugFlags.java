package com.yandex.strannik.internal;

/** Switches for development and tests: both off in a normal run. */
public final class DebugFlags {

    /** Lets the library's client API be called from the library's own process. */
    public static boolean enabled = false;

    /** Started by a test: the library starts without its background jobs and its signature check. */
    public static boolean isTesting = false;

    private DebugFlags() {
    }
}
