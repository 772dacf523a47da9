package com.yandex.strannik.internal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.api.PassportToken;

/** An OAuth ("client") token and the client id it was issued to. */
public final class Token implements PassportToken {

    @NonNull
    private final String value;

    @Nullable
    public final String clientId;

    private Token(@NonNull String value, @Nullable String clientId) {
        this.value = value;
        this.clientId = clientId;
    }

    @NonNull
    public static Token of(@NonNull String value, @Nullable String clientId) {
        return new Token(value, clientId);
    }

    @NonNull
    public static Token create(@NonNull String value, @Nullable String clientId) {
        return new Token(value, clientId);
    }

    @Nullable
    public static Token from(@NonNull Bundle bundle) {
        return bundle.containsKey("passport-client-token") ? fromBundle(bundle) : null;
    }

    @NonNull
    public static Token fromBundle(@NonNull Bundle bundle) {
        String value = bundle.getString("passport-client-token");
        if (value == null) {
            throw new IllegalStateException("No token in the bundle");
        }
        return new Token(value, bundle.getString("passport-client-token-client-id"));
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("passport-client-token", value);
        bundle.putString("passport-client-token-client-id", clientId);
        return bundle;
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Token && ((Token) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
