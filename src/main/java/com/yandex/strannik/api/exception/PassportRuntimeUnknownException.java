package com.yandex.strannik.api.exception;

/** A failure that none of the other Passport exceptions describes, such as a failed provider call. */
public class PassportRuntimeUnknownException extends PassportException {
  public PassportRuntimeUnknownException(String message) {
    super(message);
  }

  public PassportRuntimeUnknownException(Throwable cause) {
    super(cause);
  }
}
