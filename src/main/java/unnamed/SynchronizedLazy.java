/*
 * Computes a value from a Producer once, on first request, and caches it for all later calls and
 * threads. getValue reads the volatile field without locking and takes the lock only while the
 * field still holds the Uninitialized sentinel. It then checks again under the lock, so callers
 * that race on first use run the producer only once. Serialization writes a ConstantValue of the
 * result instead.
 */
package unnamed;

import java.io.Serializable;

final class SynchronizedLazy<T>
  implements LazyValue<T>, Serializable
{
  private Producer<? extends T> initializer;
  /**
   * Holds Uninitialized.INSTANCE until the value is computed. A sentinel is used rather than null
   * so that null can be a cached result.
   */
  private volatile Object cachedValue;
  private final Object lock;

  /**
   * Calls getValue, which runs the producer if it has not run yet, so the stream receives only the
   * result and never the producer.
   */
  private final Object writeReplace()
  {
    return new ConstantValue<>(getValue());
  }

  public final T getValue() {
    Object value = cachedValue;
    if (value != Uninitialized.INSTANCE)
    {
      return (T) value;
    }
    Object result;
    synchronized (lock)
    {
      result = cachedValue;
      // Second check: another thread may have stored the value while this one waited for the lock.
      if (result == Uninitialized.INSTANCE)
      {
        Producer<? extends T> producer = initializer;
        if (producer == null) {
          RuntimeChecks.throwNullPointer();
        }
        result = producer.invoke();
        // The value is written to the volatile field before the producer is cleared, so readers on
        // the fast path see the finished value.
        cachedValue = result;
        // Dropping the producer lets it, and anything it refers to, be collected, since it is
        // never needed again.
        initializer = null;
      }
    }
    return (T) result;
  }

  public final String toString() {
    // Reads the field only, so printing never triggers the computation.
    if (cachedValue != Uninitialized.INSTANCE) {
      return String.valueOf(getValue());
    }
    return "Lazy value not initialized yet.";
  }

  private SynchronizedLazy(Producer<? extends T> initializer) {
    RuntimeChecks.checkParameterNotNull(initializer, "initializer");
    this.initializer = initializer;
    this.cachedValue = Uninitialized.INSTANCE;
    // The lock is the instance itself, so outside code that synchronizes on this object competes
    // with getValue.
    this.lock = this;
  }

  // Gives other classes access to the private constructor.
  public SynchronizedLazy(Producer initializer, byte marker) {
    this(initializer);
  }
}
