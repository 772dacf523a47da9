package com.yandex.strannik.api.exception;

/** The session cookie is not valid. */
public class PassportCookieInvalidException extends PassportException {
  public PassportCookieInvalidException() {
  }
}
