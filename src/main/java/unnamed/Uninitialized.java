/*
 * Single sentinel object, compared by identity, that marks a SynchronizedLazy value as not yet
 * computed. It is distinct from null so that null stays a valid cached value.
 */
package unnamed;

public final class Uninitialized
{
  public static final Uninitialized INSTANCE = new Uninitialized();

  private Uninitialized() {
  }
}
