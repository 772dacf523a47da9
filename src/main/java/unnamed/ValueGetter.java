/*
 * Produces a value of type T on each call to get.
 */
package unnamed;

public abstract interface ValueGetter<T>
{
  public abstract T get();
}
