package unnamed;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/** The personal and saved stations of the user, and the likes playlist. */
public interface RadioApi2 {
    Completable2 sendTrackEvent(Image station, String trackId, boolean explicit);

    Completable2 sendStationEvent(TypeTag stationTag);

    Completable2 sendStationEvents(TypeTag... stationTag);

    Single2<UserStationInfo> getUserStationInfo();

    Single2<List<StationDescriptor>> getStations();

    Single2<TrackSet> getStationTracks();

    Single2<PlaylistInfo> getSettings();

    Single2<PaywallBenefitsResponse> getStationHistory();
}
