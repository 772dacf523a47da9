/*
 * Empty subclass that only inherits the static createLazy from LazyFactory.
 */
package unnamed;

class LazyFactoryBase
        extends LazyFactory {
}
