package com.yandex.strannik.api.exception;

/** Auto-login found no account it may sign in, or could not ask Smart Lock. */
public class PassportAutoLoginImpossibleException extends PassportException {
  public PassportAutoLoginImpossibleException(String message) {
    super(message);
  }
}
