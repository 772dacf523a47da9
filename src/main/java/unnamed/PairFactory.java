/*
 * Builds a Pair2 from two values without naming its type arguments.
 */
package unnamed;

public final class PairFactory
{
  public static final <A, B> Pair2<A, B> pairOf(A first, B second)
  {
    return new Pair2<>(first, second);
  }
}
