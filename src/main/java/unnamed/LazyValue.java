/*
 * Read access to a value of type T that may be computed on first use.
 */
package unnamed;

public abstract interface LazyValue<T>
{
  public abstract T getValue();
}
