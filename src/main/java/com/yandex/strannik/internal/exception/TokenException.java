/*
 * Root checked exception of the token error types, holding only a message.
 */
package com.yandex.strannik.internal.exception;

public class TokenException extends Exception {

  public TokenException(String message) {
    super(message);
  }
}
