/*
 * Gives access to a ViewModelStore through its single getter.
 */
package unnamed;

public interface ViewModelStoreProvider {

    ViewModelStore getViewModelStore();

}
