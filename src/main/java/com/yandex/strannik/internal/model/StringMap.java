/*
 * Wraps a string-to-string map. empty() creates a fresh mutable HashMap on each call, and toString
 * prints the map, for example {a=b}.
 */
package com.yandex.strannik.internal.model;

import java.util.HashMap;
import java.util.Map;

public final class StringMap {

  public static StringMap empty() {
    return new StringMap(new HashMap());
  }

  public final Map<String, String> values;

  public StringMap(Map<String, String> values) {
    this.values = values;
  }

  @Override
  public final String toString() {
    return String.valueOf(values);
  }
}
