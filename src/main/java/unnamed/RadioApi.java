/*
 * Retrofit description of the radio service. StationRepository2 builds it against rotorUrl with
 * CompletableAdapterFactory, so every call passes through RxCallAdapter's retry logic.
 * Completable2 methods are writes whose response body is read as Object; Single2 methods decode a
 * body wrapped in RotorResponse.
 */
package unnamed;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface RadioApi {

    @POST("station/{stationId}/personal/save")
    Completable2 saveStation(@Path("stationId") TypeTag id);

    /**
     * Retrofit adds one stationIds query parameter per array element, so an empty array sends
     * none.
     */
    @POST("stations/personal/saved/delete")
    Completable2 removeSavedStations(@Query("stationIds") TypeTag... id);

    @POST("station/{stationId}/settings2")
    Completable2 updateStationSettings(@Path("stationId") TypeTag id,
                                      @Body StationSettings settings);

    /**
     * Retrofit leaves any null argument out of the query string, so a caller can update only some
     * of these fields.
     */
    @POST("personal/update")
    Completable2 updatePersonal(@Query("color") String color,
                                @Query("image") String image,
                                @Query("title") String title,
                                @Query("visibility") String visibility);

    /**
     * Six feedback methods post to this same path and differ only in body type and in whether a
     * batch-id is sent. StationRepository2.sendFeedback picks one by the feedback's exact class,
     * so the body type, not the method name, decides which request goes out.
     */
    @POST("station/{stationId}/feedback")
    Completable2 sendFeedbackFinished(@Path("stationId") TypeTag stationId,
                                     @Query("batch-id") String batchId,
                                     @Body AttractivenessFeedback feedback);

    @POST("station/{stationId}/feedback")
    Completable2 sendFeedbackStarted(@Path("stationId") TypeTag stationId,
                                    @Query("batch-id") String batchId,
                                    @Body DislikeFeedback feedback);

    @POST("station/{stationId}/feedback")
    Completable2 sendFeedbackSkip(@Path("stationId") TypeTag stationId,
                                 @Query("batch-id") String batchId,
                                 @Body SkipFeedback feedback);

    @POST("station/{stationId}/feedback")
    Completable2 sendFeedbackDislike(@Path("stationId") TypeTag stationId,
                                    @Query("batch-id") String batchId,
                                    @Body TrackFinishedFeedback feedback);

    @POST("station/{stationId}/feedback")
    Completable2 sendFeedbackRating(@Path("stationId") TypeTag stationId,
                                   @Query("batch-id") String batchId,
                                   @Body TrackStartedFeedback feedback);

    /**
     * Station-level feedback sends no batch-id.
     */
    @POST("station/{stationId}/feedback")
    Completable2 sendStationFeedback(@Path("stationId") TypeTag stationId,
                                    @Body RadioStartedFeedback feedback);

    /**
     * The stations value goes out as one preformatted string, not as a repeated parameter.
     */
    @POST("dashboard-shown")
    Completable2 reportDashboardShown(@Query("stations") String stationsQuery,
                                     @Query("dashboard-id") String dashboardId);

    @GET("stations/list")
    Single2<RotorResponse<List<StationWithSettings>>> getStations();

    /**
     * Info for a single station still arrives as a list; the repository uses its first entry.
     */
    @GET("station/{stationId}/info")
    Single2<RotorResponse<List<StationWithSettings>>> getStationInfo(@Path("stationId") TypeTag stationId);

    /**
     * queue carries the batch id built from the playback history; the repository filters the
     * returned sequence down to tracks.
     */
    @GET("station/{stationId}/tracks")
    Single2<RotorResponse<StationQueue>> getTracks(@Path("stationId") TypeTag stationId,
                                                   @Query("queue") String queue);

    /**
     * A null limit leaves the parameter out; the repository passes null here.
     */
    @GET("stations/dashboard")
    Single2<RotorResponse<RecommendationsResult>> getDashboard(@Query("limit") Integer dashboardLimit);

    @GET("personal/progress")
    Single2<RotorResponse<ListeningProgress>> getProgress();

    @GET("stations/personal/saved")
    Single2<RotorResponse<List<StationWithSettings>>> getSavedStations();

    @GET("stations/types")
    Single2<RotorResponse<List<Station>>> getStationTypes();

    @GET("personal/images")
    Single2<RotorResponse<List<Image>>> getImages();

    @GET("personal/colors")
    Single2<RotorResponse<List<String>>> getColors();

    @GET("radio-likes-playlist")
    Single2<RotorResponse<PlaylistInfo>> getLikesPlaylist();

}
