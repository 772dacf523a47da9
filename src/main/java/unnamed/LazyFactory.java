/*
 * Wraps a producer in a SynchronizedLazy, returned as a LazyValue, after a null check. The byte
 * argument only selects SynchronizedLazy's public constructor.
 */
package unnamed;

public class LazyFactory
{
  public static final <T> LazyValue<T> createLazy(Producer<? extends T> initializer)
  {
    RuntimeChecks.checkParameterNotNull(initializer, "initializer");
    return (LazyValue) new SynchronizedLazy<>(initializer, (byte) 0);
  }
}
