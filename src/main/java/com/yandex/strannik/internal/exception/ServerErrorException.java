/*
 * Token error that also records a code string next to the name and description.
 */
package com.yandex.strannik.internal.exception;

public class ServerErrorException extends TokenErrorException {

  private final String code;

  public ServerErrorException(String name, String msg, String code) {
    super(name, msg);
    this.code = code;
  }
}
