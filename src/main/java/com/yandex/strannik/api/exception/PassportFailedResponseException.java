package com.yandex.strannik.api.exception;

/** The backend answered with an error. */
public class PassportFailedResponseException extends PassportException {
  public PassportFailedResponseException(String message) {
    super(message);
  }
}
