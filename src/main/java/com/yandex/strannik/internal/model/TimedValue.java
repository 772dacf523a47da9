/*
 * Immutable triple of a value string, an expiry time held as a long, and a type string.
 */
package com.yandex.strannik.internal.model;

public final class TimedValue {

  public final String value;

  public final long expiresAt;

  public final String type;

  public TimedValue(String value, long expiresAt, String type) {
    this.value = value;
    this.expiresAt = expiresAt;
    this.type = type;
  }
}
