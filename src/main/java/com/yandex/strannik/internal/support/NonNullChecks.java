/*
 * Null checks that return their argument unchanged when non-null and otherwise throw a
 * NullPointerException, with the given message in the two-argument form.
 */
package com.yandex.strannik.internal.support;

public final class NonNullChecks {

    public static <T> T requireNonNull(T obj) {
        if(obj == null)
            throw new NullPointerException();
        else
            return obj;
    }

    public static <T> T requireNonNull(T obj, String s) {
        if(obj == null)
            throw new NullPointerException(s);
        else
            return obj;
    }

}
