package com.yandex.strannik.api;

/**
 * Represents authorized user account
 */
public interface PassportAccount {
    /**
     * Return Uid of account
     * @see PassportUid
     */
    PassportUid getUid();

    /**
     * This account has Yandex Plus
     */
    boolean hasPlus();
}
