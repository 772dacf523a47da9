package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Получение информации о треке
 */
public interface TrackApi {

    @GetRequest(value = "plus-privileges")
    Single2<PaywallBenefitsResponse> getPlusPrivileges();

    /**
     * trackId goes into the path. The result is a list of DownloadInfo3, each with its own
     * TrackFormat.
     */
    @GetRequest(value = "tracks/{trackId}/download-info")
    Single2<RotorResponse<List<DownloadInfo3>>> getDownloadInfo(@PathParam("trackId") String trackId);

    /**
     * Both values are sent as query parameters named "from" and "track-id".
     */
    @GetRequest(value = "ads/show-ads")
    Single2<RotorResponse<StationAdSettings>> getAdsToShow(@QueryParam("from") String from,
                                                           @QueryParam("track-id") String trackId);

    @GetRequest(value = "account/experiments")
    Single2<RotorResponse<Map<String, String>>> getExperiments();

    /**
     * Posts the ad action as query parameters. Completable2 carries no result body.
     */
    @PostRequest(value = "ads/save-ads")
    Completable2 saveAds(@QueryParam("from") String from,
                         @QueryParam("track-id") String trackId,
                         @QueryParam("type") StationAdSettings.AdAction adAction);

    /**
     * Every field is a query parameter rather than a body. Seconds are floats, so fractional
     * positions are kept.
     */
    @PostRequest(value = "play-audio")
    Completable2 playAudio(
        @QueryParam("track-id") String trackId,
        @QueryParam("album-id") String albumId,
        @QueryParam("token") String token,
        @QueryParam("play-id") String PlayId,
        @QueryParam("uid") String uid,
        @QueryParam("timestamp") String timestamp,
        @QueryParam("total-played-seconds") float totalPlayedSeconds,
        @QueryParam("end-position-seconds") float endPositionSeconds,
        @QueryParam("track-length-seconds") float trackLengthSeconds,
        @QueryParam("from") String from
    );
}
