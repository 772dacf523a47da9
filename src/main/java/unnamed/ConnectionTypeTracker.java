/*
 * Copies a monitor's connection type at construction time and sets hasType only when that type is
 * nonzero, because 0 is the fallback code for an unknown type.
 */
package unnamed;

class ConnectionTypeTracker {
    boolean hasType;
    boolean retryPending;
    int lastType;

    final ConnectivityMonitor monitor;

    ConnectionTypeTracker(final ConnectivityMonitor monitor) {
        this.monitor = monitor;
        lastType = this.monitor.connectionType;
        if (lastType != 0) {
            hasType = true;
        }
    }
}
