/*
 * Login result that carries only a Uid and round-trips through a Bundle under two keys: the
 * environment as an int and the uid value as a long. fromBundle rebuilds the Uid through
 * Environment.fromInteger and Uid.fromEnvironment, while toBundle writes the same two keys.
 * Equality, hashing and getUid all go through the wrapped Uid.
 */
package com.yandex.strannik.internal;

import android.os.Bundle;

import com.yandex.strannik.api.PassportLoginResult;
import com.yandex.strannik.api.PassportUid;

public final class PassportLoginResultImpl implements PassportLoginResult {

    public final Uid uid;

    private PassportLoginResultImpl(Uid uid) {
        this.uid = uid;
    }

    public static PassportLoginResultImpl fromBundle(Bundle bundle) {
        // Both keys are checked first because getInt and getLong would silently return 0 for a
        // missing key instead of failing.
        if (bundle == null || !bundle.containsKey("passport-login-result-environment") || !bundle.containsKey("passport-login-result-uid")) {
            throw new RuntimeException("Fatal error: no passport-login-result-environment or passport-login-result-uid key in bundle");
        }
        int environmentInteger = bundle.getInt("passport-login-result-environment");
        long uidLong = bundle.getLong("passport-login-result-uid");
        return new PassportLoginResultImpl(Uid.fromEnvironment(Environment.fromInteger(environmentInteger), uidLong));
    }

    public static PassportLoginResultImpl of(Uid uid) {
        return new PassportLoginResultImpl(uid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PassportLoginResultImpl that = (PassportLoginResultImpl) o;
        // Two results are equal exactly when their Uids are equal, which keeps equals consistent
        // with hashCode.
        return uid.equals(that.uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "uid=" + uid +
                '}';
    }

    @Override
    public PassportUid getUid() {
        return uid;
    }

    public Bundle toBundle() {
        Bundle result = new Bundle();
        // Keys and types must match fromBundle: writing environment integer n and uid 42 here,
        // then reading the bundle back, yields a result equal to this one.
        result.putInt("passport-login-result-environment", uid.environment.getInteger());
        result.putLong("passport-login-result-uid", uid.getValue());
        return result;
    }

}
