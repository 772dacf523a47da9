/*
 * Declares Retrofit endpoints for a track's download info and for reporting audio playback.
 * Retrofit builds each request from the annotations. It puts the oauth argument into the
 * Authorization header unchanged and substitutes or appends the other arguments.
 */
package ru.yandex.radio.api;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import unnamed.ahj;
import unnamed.ahl;
import unnamed.anh;
import unnamed.auu;

public interface MusicApi {

    /**
     * Retrofit puts trackId into the path segment; the reply type is auu wrapping ahl around a
     * list of anh.
     */
    @GET("/tracks/{trackId}/download-info")
    auu<ahl<List<anh>>> downloadInfo(@Header("Authorization") String oauth,
                                                            @Path("trackId") String trackId);

    /**
     * Every argument except body becomes a query parameter of this POST. The three second counts
     * are sent as longs, and playbackId goes out under the name from.
     */
    @POST("/play-audio")
    auu<ahj> playAudio(@Header("Authorization") String oauth,
                              @Query("track-id") String trackId,
                              @Query("album-id") String albumId,
                              @Query("token") String token,
                              @Query("play-id") String playId,
                              @Query("uid") String uid,
                              @Query("timestamp") String timestamp,
                              @Query("total-played-seconds") long totalPlayedSeconds,
                              @Query("end-position-seconds") long endPositionSeconds,
                              @Query("track-length-seconds") long trackLengthSeconds,
                              @Query("from") String playbackId,
                              @Body Object body);
}
