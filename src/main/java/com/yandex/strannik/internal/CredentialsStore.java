package com.yandex.strannik.internal;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import java.security.SecureRandom;

/** The library's clock: wall time, time since boot, sleeping, and random codes. */
public class CredentialsStore {

    private static final CredentialsStore DEFAULT = new CredentialsStore();

    private static final SecureRandom RANDOM = new SecureRandom();

    @NonNull
    public static CredentialsStore getDefault() {
        return DEFAULT;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static long elapsedSinceBoot() {
        return SystemClock.elapsedRealtime();
    }

    public static void sleep(long millis) {
        SystemClock.sleep(millis);
    }

    /** A positive random code, such as the ones a linkage keeps. */
    public static int generateCode() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }
}
