/*
 * Declares the Retrofit interface for station endpoints: listing and describing stations, fetching
 * tracks, sending feedback and settings, reading account and ad data, changing the personal
 * station's look, and managing favorites. Reads return RotorResponse holding a typed result, while
 * writes return OkResponse, whose result is a plain string. Station-scoped calls put a StationId's
 * string form into the URL path. Several reads add a Cache-Control max-age of 900, which tells
 * HTTP caches that answers up to 15 minutes old are acceptable.
 */
package ru.yandex.radio.sdk.internal.network;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import ru.yandex.radio.sdk.internal.network.pojo.AdParams;
import ru.yandex.radio.sdk.internal.network.pojo.OkResponse;
import ru.yandex.radio.sdk.internal.network.pojo.ProgressResult;
import ru.yandex.radio.sdk.internal.network.pojo.RotorResponse;
import ru.yandex.radio.sdk.internal.network.pojo.StationTracksResult;
import ru.yandex.radio.sdk.internal.network.pojo.StationWithSettings;
import ru.yandex.radio.sdk.model.IconPersonal;
import ru.yandex.radio.sdk.model.feedback.Feedback;
import ru.yandex.radio.sdk.model.station.RadioSettings;
import ru.yandex.radio.sdk.model.station.StationId;
import ru.yandex.radio.sdk.model.station.StationTypeId;
import ru.yandex.radio.sdk.model.user.AccountInfo;

import unnamed.axs;

public interface RotorApi {

    /**
     * Uses the same list-of-StationWithSettings envelope as stationInfo, which also answers with a
     * list even though it asks about one station id.
     */
    @GET("/stations/list")
    @Headers("Cache-Control: public, max-age=900")
    axs<RotorResponse<List<StationWithSettings>>> stations();

    @GET("/station/{stationId}/info")
    axs<RotorResponse<List<StationWithSettings>>> stationInfo(@Path("stationId") StationId stationId);

    /**
     * The lastTrackId argument goes out as the queue query parameter. The result carries both the
     * item sequence and the station id.
     */
    @GET("/station/{stationId}/tracks")
    axs<RotorResponse<StationTracksResult>> stationTracks(@Path("stationId") StationId stationId, @Query("queue") String lastTrackId);

    @POST("/station/{stationId}/feedback")
    axs<OkResponse> sendFeedback(@Path("stationId") StationId stationId, @Body Feedback feedback);

    @POST("/station/{stationId}/settings")
    axs<OkResponse> updateSettings(@Path("stationId") StationId stationId, @Body RadioSettings settings);

    /**
     * Several stations must already be joined into this one string by the caller. The body is the
     * client object.
     */
    @POST("/dashboard-shown")
    axs<OkResponse> dashboardShown(@Query("stations") String radioStations, @Body Object client);

    /**
     * Ad parameters arrive as a single AdParams object inside the envelope, not as a list.
     */
    @GET("/ad-params")
    axs<RotorResponse<AdParams>> adParams();

    @GET("/account/status")
    axs<RotorResponse<AccountInfo>> accountStatus();

    @GET("/personal/images")
    @Headers("Cache-Control: public, max-age=900")
    axs<RotorResponse<List<IconPersonal>>> personalImages();

    @GET("/personal/progress")
    axs<RotorResponse<ProgressResult>> personalProgress();

    @GET("/personal/colors")
    @Headers("Cache-Control: public, max-age=900")
    axs<RotorResponse<List<String>>> personalColors();

    /**
     * @param color  :  user-selected color
     * @param image  :  user-selected image
     * @param title  :  string
     * @param client :  request body
     */
    @POST("/personal/update")
    axs<OkResponse> personalUpdate(
            @Query("color") String color,
            @Query("image") String image,
            @Query("title") String title,
            @Body Object client
    );

    /**
     * Served from /stations/personal, in the same StationWithSettings list shape as stations().
     */
    @GET("/stations/personal")
    axs<RotorResponse<List<StationWithSettings>>> stationsHistory();

    /**
     * Removal uses a separate POST on the .../favorite/delete path, not an HTTP DELETE.
     */
    @POST("/station/{stationId}/favorite")
    axs<OkResponse> addStationToFavorites(@Path("stationId") StationId stationId);

    @POST("/station/{stationId}/favorite/delete")
    axs<OkResponse> deleteStationFromFavorites(@Path("stationId") StationId stationId);

    @GET("/stations/favorite")
    axs<RotorResponse<List<StationWithSettings>>> favoriteStations();

    @GET("/stations/recommended")
    @Headers("Cache-Control: public, max-age=900")
    axs<RotorResponse<List<StationWithSettings>>> recommendedStations();

    /**
     * Cached for 900 seconds like the other catalog reads. The result lists StationTypeId values
     * rather than full stations.
     */
    @GET("/stations/types")
    @Headers("Cache-Control: public, max-age=900")
    axs<RotorResponse<List<StationTypeId>>> stationTypes();
}
