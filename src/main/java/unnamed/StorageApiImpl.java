/*
 * StorageApi implementation that only keeps the AccountApi2 passed to its constructor.
 */
package unnamed;

class StorageApiImpl implements StorageApi {

    private final AccountApi2 source;

    StorageApiImpl(AccountApi2 source) {
        this.source = source;
    }

}
