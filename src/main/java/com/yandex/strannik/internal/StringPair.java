/*
 * Final pair of two strings whose only construction path is the create factory, which delegates
 * storage to BaseStringPair.
 */
package com.yandex.strannik.internal;

public final class StringPair extends BaseStringPair {

  private StringPair(String first, String second) {
    super(first, second);
  }

  public static StringPair create(String first, String second) {
    return new StringPair(first, second);
  }
}
