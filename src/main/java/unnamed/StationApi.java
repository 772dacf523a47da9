package unnamed;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/**
 * Station calls. The send methods complete with no value, and the getters emit fetched data
 * through Observable4.
 */
public interface StationApi {

    Completable3 sendTrackEvent(Image image, String trackId, boolean end);

    Completable3 sendStationEvent(TypeTag typeTag);

    Completable3 sendStationEvents(TypeTag... typeTags);

    Observable4<UserStationInfo> getUserStationInfo();

    Observable4<List<StationDescriptor>> getStations();

    Observable4<TrackSet> getStationTracks();

    Observable4<PlaylistInfo> getSettings();

    Observable4<PaywallBenefitsResponse> getStationHistory();

}
