/*
 * SHA-256 of a string's UTF-8 bytes, as URL-safe Base64; checked exceptions are rethrown wrapped
 * in a RuntimeException.
 */
package com.yandex.strannik.internal.support;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Hasher {

    public static String sha256Base64(String str) {
        String hash;
        try {
            // Without NO_PADDING or NO_WRAP, the 32 digest bytes become 44 characters ending in
            // '=' plus a trailing newline.
            hash = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(str.getBytes("utf8")), Base64.URL_SAFE);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        return hash;
    }

}
