package com.yandex.strannik.api;

/**
 * Built from the result Intent by Passport.createPassportLoginResult.
 */
public interface PassportLoginResult {

    /**
     * Return Uid of authorized account
     *
     * @see PassportUid
     */
    PassportUid getUid();
}
