/*
 * Empty final subclass that only inherits the static createLazy from LazyFactory.
 */
package unnamed;

public final class LazyFactoryDefault
  extends LazyFactoryBase
{}
