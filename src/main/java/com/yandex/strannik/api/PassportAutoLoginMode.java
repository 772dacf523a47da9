package com.yandex.strannik.api;

/**
 * Defines how many authorized accounts must be in vault to perform auto login
 */
public enum PassportAutoLoginMode {
    /**
     * Auto login fails with zero accounts or with several.
     */
    EXACTLY_ONE_ACCOUNT,
    /**
     * Any number of accounts above zero is enough.
     */
    ONE_OR_MORE_ACCOUNT
}
