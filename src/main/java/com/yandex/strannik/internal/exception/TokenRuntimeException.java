/*
 * Unchecked base class whose package-private constructor limits creation and subclassing to this
 * package.
 */
package com.yandex.strannik.internal.exception;

public class TokenRuntimeException extends RuntimeException {

  TokenRuntimeException() {}
}
