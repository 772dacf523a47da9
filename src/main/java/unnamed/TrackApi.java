/*
 * Retrofit declarations for track-related endpoints: download info, showing and saving ads,
 * experiments, Plus privileges and play reporting. Data calls return Single2, mostly wrapped in
 * RotorResponse, while the POST calls return Completable2.
 */
package unnamed;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

/**
 * Получение информации о треке
 */
public interface TrackApi {

    @GET(value = "plus-privileges")
    Single2<PaywallBenefitsResponse> getPlusPrivileges();

    /**
     * trackId fills the path segment; each returned DownloadInfo3 pairs a TrackFormat with its
     * URL.
     */
    @GET(value = "tracks/{trackId}/download-info")
    Single2<RotorResponse<List<DownloadInfo3>>> getDownloadInfo(@Path("trackId") String trackId);

    @GET(value = "ads/show-ads")
    Single2<RotorResponse<StationAdSettings>> getAdsToShow(@Query("from") String from,
                                                           @Query("track-id") String trackId);

    @GET(value = "account/experiments")
    Single2<RotorResponse<Map<String, String>>> getExperiments();

    @POST(value = "ads/save-ads")
    Completable2 saveAds(@Query("from") String from,
                         @Query("track-id") String trackId,
                         @Query("type") StationAdSettings.AdAction adAction);

    /**
     * Every value goes in the query string and none in the body; Retrofit leaves out parameters
     * whose value is null, and the float values are sent as text.
     */
    @POST(value = "play-audio")
    Completable2 playAudio(
        @Query("track-id") String trackId,
        @Query("album-id") String albumId,
        @Query("token") String token,
        @Query("play-id") String PlayId,
        @Query("uid") String uid,
        @Query("timestamp") String timestamp,
        @Query("total-played-seconds") float totalPlayedSeconds,
        @Query("end-position-seconds") float endPositionSeconds,
        @Query("track-length-seconds") float trackLengthSeconds,
        @Query("from") String from
    );
}
