/*
 * Stateless EmptyBinding implementation that can be constructed only within this package.
 */
package unnamed;

class NullBinding implements EmptyBinding {

    NullBinding() {
    }
}
