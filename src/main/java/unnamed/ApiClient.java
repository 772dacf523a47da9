package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import rx.Observable;

/** Hands on a changed station, so that its appearance is updated where it is shown. */
public final class ApiClient {

    private ApiClient() {
    }

    public static Observable<StationDescriptor> saveStation(StationDescriptor station) {
        return Observable.just(station);
    }
}
