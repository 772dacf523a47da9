/*
 * Token error whose name becomes the exception message, with the msg argument kept as a separate
 * public description.
 */
package com.yandex.strannik.internal.exception;

public class TokenErrorException extends TokenException {

  private final String message;

  public final String description;

  public TokenErrorException(String name, String msg) {
    super(name);
    this.message = name;
    description = msg;
  }
}
