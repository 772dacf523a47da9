/*
 * Message-only TokenException; the no-argument form uses the fixed message "Invalid token".
 */
package com.yandex.strannik.internal.exception;

public final class InvalidTokenException extends TokenException {

  public InvalidTokenException() {
    super("Invalid token");
  }

  public InvalidTokenException(String message) {
    super(message);
  }
}
