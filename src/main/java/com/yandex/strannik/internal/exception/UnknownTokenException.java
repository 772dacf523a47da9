/*
 * Unchecked subtype of TokenRuntimeException with no message and no state of its own.
 */
package com.yandex.strannik.internal.exception;

public final class UnknownTokenException extends TokenRuntimeException {}
