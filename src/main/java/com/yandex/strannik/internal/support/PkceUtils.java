package com.yandex.strannik.internal.support;

import android.util.Base64;

import java.security.SecureRandom;

/** The PKCE code verifier that a browser binding sends its challenge for. */
public final class PkceUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private PkceUtils() {
    }

    /** 32 random bytes as URL-safe Base64 without padding: 43 characters of the allowed set. */
    public static String generateVerifier() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
