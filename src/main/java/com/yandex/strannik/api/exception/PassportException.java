/*
 * Abstract checked base for passport exceptions; package-private constructors keep subclasses
 * within this package.
 */
package com.yandex.strannik.api.exception;

public abstract class PassportException extends Exception {
  PassportException() {}

  PassportException(String message) {
    super(message);
  }

  PassportException(Throwable cause) {
    super(cause);
  }
}
