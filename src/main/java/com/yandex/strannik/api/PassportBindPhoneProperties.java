package com.yandex.strannik.api;

public interface PassportBindPhoneProperties {

    /**
     * Return Uid of account to bind
     *
     * @see PassportUid
     */
    PassportUid getUid();

    /**
     * Provide user phone number if you know it to prefill it
     */
    String getPhoneNumber();

    /**
     * Whether the user can edit the phone number
     */
    boolean isPhoneEditable();

    /**
     * Theme for the bind phone screens.
     */
    PassportTheme getTheme();
}
