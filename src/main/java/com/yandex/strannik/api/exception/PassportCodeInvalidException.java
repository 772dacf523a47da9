package com.yandex.strannik.api.exception;

/** The authorization code is wrong or expired. */
public class PassportCodeInvalidException extends PassportException {
  public PassportCodeInvalidException() {
  }
}
