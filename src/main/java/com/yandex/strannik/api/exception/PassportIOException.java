package com.yandex.strannik.api.exception;

import java.io.IOException;

/** The backend could not be reached. */
public class PassportIOException extends IOException {
  public PassportIOException(Throwable cause) {
    super(cause);
  }
}
