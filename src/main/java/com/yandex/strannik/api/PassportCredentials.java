package com.yandex.strannik.api;

/**
 * Interface representation for OAuth2 credentials generated for your app.
 */

public interface PassportCredentials {
    /**
     * @return OAuth2 id
     */
    String getEncryptedId();

    /**
     * @return OAuth2 secret
     */
    String getEncryptedSecret();
}
