/*
 * Holds one fixed value as a LazyValue that never computes anything; SynchronizedLazy turns into
 * one when serialized. toString gives "null" for a null value.
 */
package unnamed;

import java.io.Serializable;

public final class ConstantValue<T>
  implements LazyValue<T>, Serializable
{
  private final T value;

  public final T getValue()
  {
    return value;
  }

  public final String toString() {
    return String.valueOf(getValue());
  }

  public ConstantValue(T value) {
    this.value = value;
  }
}
