/*
 * Immutable holder of the application-wide services, which activities, fragments and services read
 * through its public final fields instead of building their own.
 */
package unnamed;

public final class AppComponent2 {
    public final PlaylistRepository cacheStore;
    public final RadioStation settings;
    public final StationsSource stations;
    public final StationSource playback;
    public final AuthSource repository;
    public final PaymentClient queue;
    public final StationAppearances appearances;
    public final ExperimentManager experimentManager;

    /**
     * Arguments are bound by position as declared here, not in the order the body assigns them;
     * queue and experimentManager are stored but not copied by the activity, fragment or service
     * bases.
     */
    public AppComponent2(PlaylistRepository cacheStore, RadioStation settings, StationsSource stations, StationSource playback, AuthSource repository, PaymentClient queue, StationAppearances appearances, ExperimentManager experimentManager) {
        this.cacheStore = cacheStore;
        this.settings = settings;
        this.stations = stations;
        this.playback = playback;
        this.repository = repository;
        this.appearances = appearances;
        this.queue = queue;
        this.experimentManager = experimentManager;
    }
}
