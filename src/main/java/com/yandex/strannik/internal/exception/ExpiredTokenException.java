/*
 * Checked TokenException subtype that carries only a message.
 */
package com.yandex.strannik.internal.exception;

public class ExpiredTokenException extends TokenException {

  public ExpiredTokenException(String message) {
    super(message);
  }
}
