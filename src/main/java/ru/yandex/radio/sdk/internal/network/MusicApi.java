/*
 * Declares two Retrofit endpoints for single tracks: one reports playback of a track with its
 * timing figures, the other fetches download information for one track. Both results come back
 * wrapped in axs.
 */
package ru.yandex.radio.sdk.internal.network;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import ru.yandex.radio.sdk.internal.network.pojo.OkResponse;
import ru.yandex.radio.sdk.internal.network.pojo.RotorResponse;

import unnamed.anh;
import unnamed.axs;

public interface MusicApi {

    /**
     * Every argument except the last is sent as a query parameter. The three float values are
     * seconds, for example 30.5 played of a 200-second track. The client object is serialized as
     * the request body.
     */
    @POST("/play-audio")
    axs<OkResponse> playAudio(
            @Query("track-id") String trackId,
            @Query("album-id") String albumId,
            @Query("token") String token,
            @Query("play-id") String playId,
            @Query("uid") String uid,
            @Query("timestamp") String timestamp,
            @Query("total-played-seconds") float totalPlayedSeconds,
            @Query("end-position-seconds") float endPositionSeconds,
            @Query("track-length-seconds") float trackLengthSeconds,
            @Query("from") String from,
            @Body Object client
    );

    /**
     * The trackId string fills the {trackId} path segment. The anh list arrives inside the shared
     * RotorResponse envelope.
     */
    @GET("/tracks/{trackId}/download-info")
    axs<RotorResponse<List<anh>>> downloadInfo(@Path("trackId") String trackId);
}
