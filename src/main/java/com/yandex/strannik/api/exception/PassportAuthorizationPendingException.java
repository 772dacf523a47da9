package com.yandex.strannik.api.exception;

/** A device code is not yet confirmed by the user. */
public class PassportAuthorizationPendingException extends PassportException {
  public PassportAuthorizationPendingException() {
  }
}
