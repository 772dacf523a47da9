/*
 * Concrete PlaylistRepository that builds its API objects once in the constructor from an
 * ApiFactory created for the AppComponent; the accessors return those same instances.
 */
package unnamed;

import rx.Observable;

class RadioImpl extends PlaylistRepository {

    private final ApiFactory apiFactory;
    private final RadioSessionApi sessionApi;
    private final Binding binding;
    private final StationApi stationApi;
    @SuppressWarnings("unused")
    private final StorageApi storageApi;
    private final Observable<Rating2> ratings;

    RadioImpl(AppComponent component) {
        // apiFactory must be created first because every other field is built from one of its
        // accessors.
        apiFactory = ApiFactory.create(component);
        sessionApi = new RadioSessionApiImpl(apiFactory.auth());
        stationApi = new StationApiImpl(apiFactory.playlists());
        storageApi = new StorageApiImpl(apiFactory.radio());
        binding = new BindingImpl(apiFactory.library());
        // ratings is cold: each subscriber triggers its own subscription to the feed source.
        ratings = ObservableBridge.observableFrom(apiFactory.feed());
    }

    @Override
    public final RadioSessionApi sessionApi() {
        return sessionApi;
    }

    @Override
    public final Observable<Rating2> ratings() {
        return ratings;
    }

    @Override
    public final StationApi stationApi() {
        return stationApi;
    }

    @Override
    public final ApiFactory apiFactory() {
        return apiFactory;
    }
}
