/*
 * Declares the Retrofit endpoints for account status, ad parameters, station lists, favorites,
 * feedback, track queues, station types and per-station settings. Each return type wraps the
 * response in auu; read calls wrap their payload in ahl, while write calls return auu of ahj.
 * Retrofit turns StationId path arguments into text through toString, so they reach the URL as
 * type and tag joined by a colon.
 */
package ru.yandex.radio.api;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import ru.yandex.radio.model.StationId;
import ru.yandex.radio.model.StationTypeId;
import ru.yandex.radio.model.settings.RadioSettings;

import unnamed.ahg;
import unnamed.ahh;
import unnamed.ahj;
import unnamed.ahl;
import unnamed.ahm;
import unnamed.ahn;
import unnamed.ajq;
import unnamed.auu;

public interface RotorApi {

    @GET("/account/status")
    auu<ahl<ahg>> accountStatus(@Header("Authorization") String oauth);

    /**
     * This is the only call here that sends no Authorization header.
     */
    @GET("/ad-params")
    auu<ahl<ahh>> adParams();

    /**
     * The station id and the token come in the opposite order from most calls here, so callers
     * must pass the StationId first.
     */
    @POST("/station/{stationId}/favorite")
    auu<ahj> addStationToFavorites(@Path("stationId") StationId stationId,
                                                   @Header("Authorization") String oauth);

    @POST("/station/{stationId}/favorite/delete")
    auu<ahj> deleteStationFromFavorites(@Path("stationId") StationId stationId,
                                                        @Header("Authorization") String oauth);

    @GET("/stations/favorite")
    auu<ahl<List<ahn>>> favoriteStations(@Header("Authorization") String oauth);

    @GET("/stations/recommended")
    auu<ahl<List<ahn>>> recommendedStations(@Header("Authorization") String oauth);

    /**
     * Retrofit's converter serializes the ajq argument as the request body.
     */
    @POST("/station/{stationId}/feedback")
    auu<ahj> sendFeedback(@Header("Authorization") String oauth,
                                          @Path("stationId") StationId stationId,
                                          @Body ajq feedbackWrapper);

    @GET("/station/{stationId}/tracks")
    auu<ahl<ahm>> stationTracks(@Header("Authorization") String oauth,
                                                       @Path("stationId") StationId stationId,
                                                       @Query("queue") String queueId);

    @GET("/stations/types")
    auu<ahl<List<StationTypeId>>> stationTypes(@Header("Authorization") String oauth);

    @GET("/stations/list")
    auu<ahl<List<ahn>>> stations(@Header("Authorization") String oauth);

    @GET("/stations/personal")
    auu<ahl<List<ahn>>> stationsHistory(@Header("Authorization") String oauth);

    /**
     * Retrofit's converter serializes the settings object as the request body for the given
     * station.
     */
    @POST("/station/{stationId}/settings")
    auu<ahj> updateSettings(@Header("Authorization") String oauth,
                                            @Path("stationId") StationId stationId,
                                            @Body RadioSettings settings);
}
