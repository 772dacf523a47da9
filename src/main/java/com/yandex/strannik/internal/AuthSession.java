package com.yandex.strannik.internal;

import android.support.annotation.NonNull;

import com.yandex.strannik.api.PassportCredentials;

/**
 * The app's OAuth client for one environment, as Passport.createPassportCredentials gets it: the
 * encrypted id and secret, which the backend is given as they are.
 */
public final class AuthSession implements PassportCredentials {

    @NonNull
    private final String encryptedId;

    @NonNull
    private final String encryptedSecret;

    private AuthSession(@NonNull String encryptedId, @NonNull String encryptedSecret) {
        this.encryptedId = encryptedId;
        this.encryptedSecret = encryptedSecret;
    }

    @NonNull
    public static AuthSession create(@NonNull String encryptedId, @NonNull String encryptedSecret) {
        return new AuthSession(encryptedId, encryptedSecret);
    }

    @NonNull
    public static AuthSession from(@NonNull PassportCredentials credentials) {
        return credentials instanceof AuthSession ? (AuthSession) credentials
                : create(credentials.getEncryptedId(), credentials.getEncryptedSecret());
    }

    @NonNull
    @Override
    public String getEncryptedId() {
        return encryptedId;
    }

    @NonNull
    @Override
    public String getEncryptedSecret() {
        return encryptedSecret;
    }

    @NonNull
    public String getClientId() {
        return encryptedId;
    }

    @NonNull
    public String getClientSecret() {
        return encryptedSecret;
    }
}
