package com.yandex.strannik.api;

/** An OAuth token of an account, as handed to the app. */
public interface PassportToken {

    String getValue();
}
