package com.yandex.strannik.api;

/**
 * Returned by tryAutoLogin(Context, PassportAutoLoginProperties).
 */
public interface PassportAutoLoginResult {
    /**
     * Return whether autologin shown account selection dialog or not
     */
    boolean isShowDialogRequired();

    /**
     * Provides logged in account
     * @see PassportAccount
     */
    PassportAccount getAccount();
}
