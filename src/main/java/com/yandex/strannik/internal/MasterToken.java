/*
 * Immutable wrapper around a master token string, where an absent token is held as a null value.
 * of normalizes null, empty and dash input to null, and getValueOrDash reverses that for storage.
 * requireValue throws InvalidTokenException when there is no token.
 */
package com.yandex.strannik.internal;

import com.yandex.strannik.internal.exception.InvalidTokenException;

public final class MasterToken {
  public final String value;

  private MasterToken(String value) {
    this.value = value;
  }

  public static MasterToken of(String value) {
    return new MasterToken((value == null || value.isEmpty() || value.equals("-")) ? null : value);
  }

  final String getValueOrDash() {
    return value != null ? value : "-";
  }

  public final String requireValue() throws InvalidTokenException {
    if (value == null) {
      throw new InvalidTokenException();
    }
    return value;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null || getClass() != o.getClass()) {
      return false;
    } else {
      MasterToken masterToken = (MasterToken) o;
      // Null-safe value comparison, so two absent tokens are equal and both hash to 0.
      return value != null ? value.equals(masterToken.value) : masterToken.value == null;
    }
  }

  @Override
  public final int hashCode() {
    return value != null ? value.hashCode() : 0;
  }

  @Override
  public final String toString() {
    return getClass().getSimpleName() + "{value='" + value + '\'' + '}';
  }
}
