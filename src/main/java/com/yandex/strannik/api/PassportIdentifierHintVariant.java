package com.yandex.strannik.api;

/**
 * Chooses which identifier the username input page asks for.
 */
public enum PassportIdentifierHintVariant {
    /**
     * User can enter login or phone
     */
    LOGIN_OR_PHONE,
    /**
     * User can enter login
     */
    LOGIN,
    /**
     * User can enter phone
     */
    PHONE
}
