/*
 * Abstract entry point to the radio APIs; create builds a fresh RadioImpl from the given
 * AppComponent on every call.
 */
package unnamed;

import rx.Observable;

public abstract class PlaylistRepository {

    public static PlaylistRepository create(AppComponent component) {
        return new RadioImpl(component);
    }

    public abstract RadioSessionApi sessionApi();

    public abstract Observable<Rating2> ratings();

    public abstract StationApi stationApi();

    public abstract ApiFactory apiFactory();
}
