package com.yandex.strannik.api.exception;

/** The account cannot be linked. */
public class PassportLinkageNotPossibleException extends PassportException {
  public PassportLinkageNotPossibleException() {
  }
}
