package com.yandex.strannik.api;

/**
 * Default theme choose
 */
public enum PassportTheme {
    /**
     * Chosen through PassportLoginProperties.Builder.setTheme.
     */
    LIGHT,
    DARK,
    LIGHT_CUSTOM
}
