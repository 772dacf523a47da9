/*
 * Checked exception with no message, fields or constructors of its own.
 */
package com.yandex.strannik.internal.core.accounts;

public final class MigrationException extends Exception {}
