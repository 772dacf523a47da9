package com.yandex.strannik.api;

/** Completion of a social account's registration: whose, and the message shown. */
public interface PassportSocialRegistrationProperties {

    PassportUid getUid();

    String getMessage();
}
