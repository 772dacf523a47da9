/*
 * Pair of two values with value-based equality, hashing and a "(first, second)" text form. The
 * field references cannot change, but the objects they point to may.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair2<A, B>
  implements Serializable
{
  public final A first;
  public final B second;

  public final String toString() {
    return "(" + first + ", " + second + ')';
  }

  public final int hashCode() {
    // A null part counts as 0. For example, hashes 1 and 2 give 1*31+2 = 33, so equal pairs hash
    // alike as equals requires.
    return (first != null ? first.hashCode() : 0) * 31 + (second != null ? second.hashCode() : 0);
  }

  public final boolean equals(Object o) {
    if (this != o)
    {
      if (o instanceof Pair2)
      {
        Pair2 other = (Pair2) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so only the
        // contents are compared and the type arguments play no part.
        if (Intrinsics.areEqual(first, other.first) && Intrinsics.areEqual(second, other.second)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  public Pair2(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
