/*
 * Token error that adds a public code and a redirect URL to the name and description kept by its
 * parent.
 */
package com.yandex.strannik.internal.exception;

public final class ExternalTokenException extends TokenErrorException {

  public final String code;

  private final String redirectUrl;
  public ExternalTokenException(String name, String msg, String code, String redirectUrl) {
    super(name, msg);
    this.code = code;
    this.redirectUrl = redirectUrl;
  }
}
