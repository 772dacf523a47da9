/*
 * Server error with a name and a code, whose description is always null.
 */
package com.yandex.strannik.internal.exception;

public final class NetworkTokenException extends ServerErrorException {

  public NetworkTokenException(String name, String code) {
    super(name, null, code);
  }
}
