/*
 * Builds the playback report record for a catalog track. playbackData reads a player state event
 * and makes a start record when the player is preparing, or an end record when playback has
 * completed, and returns null in every other case. Both kinds of record carry the track id, album
 * id and download token. Each also gets a fresh random id, the formatted current time and the
 * track length in seconds. The source label comes from the station and the station source.
 */
package ru.yandex.radio.sdk.model.music;

import java.util.Date;
import java.util.UUID;

import ru.yandex.radio.sdk.model.event.PlayerStateEvent;
import ru.yandex.radio.sdk.model.feedback.Feedback;
import ru.yandex.radio.sdk.model.station.RadioStation;
import ru.yandex.radio.sdk.model.station.StationSource;

import unnamed.DateFormatter;
import unnamed.PlayerState;
import unnamed.StationListMapper;

public class PlayAudioData {
  public final String trackId;
  public final String albumId;
  public final String downloadToken;
  public final String uniqueId;
  public final String uid;
  public final String timestamp;
  public final float totalPlayedSeconds;
  public final float endPositionSeconds;
  public final float trackLengthSeconds;
  public final String from;

  public PlayAudioData(String trackId, String albumId, String downloadToken,
                       String uniqueId, String uid, String timestamp, float totalPlayedSeconds,
                       float endPositionSeconds, float trackLengthSeconds, String from) {
    this.trackId = trackId;
    this.albumId = albumId;
    this.downloadToken = downloadToken;
    this.uniqueId = uniqueId;
    this.uid = uid;
    this.timestamp = timestamp;
    this.totalPlayedSeconds = totalPlayedSeconds;
    this.endPositionSeconds = endPositionSeconds;
    this.trackLengthSeconds = trackLengthSeconds;
    this.from = from;
  }

  /**
   * Start records report zero played time and zero end position; the track length is converted
   * from ms, so 215500 ms becomes 215.5 s.
   */
  public static PlayAudioData trackStart(String uid, Track track, StationSource source, RadioStation station) {
    return new PlayAudioData(track.getId(),
        track.getAlbum().getId(), track.getDownloadToken(), generateUniqueId(), uid,
        DateFormatter.format(new Date()), 0, 0, (float) track.getDurationMs() / 1000,
        Feedback.buildFrom(station.getIdForFrom(), source));
  }

  /**
   * The played time is also reported as the end position.
   */
  public static PlayAudioData trackEnd(String uid, Track track, StationSource source, RadioStation station,
                                       float totalPlayedSeconds) {
    return new PlayAudioData(track.getId(),
        track.getAlbum().getId(), track.getDownloadToken(), generateUniqueId(), uid,
        DateFormatter.format(new Date()), totalPlayedSeconds, totalPlayedSeconds,
        (float) track.getDurationMs() / 1000, Feedback.buildFrom(station.getIdForFrom(), source));
  }

  /**
   * A random UUID, so every record gets a different id, even for the same track at the same
   * moment.
   */
  private static String generateUniqueId() {
    return UUID.randomUUID().toString();
  }

  @Override
  public String toString() {
    return "PlayAudioData{\n" +
        "    trackId='" + trackId + '\'' + "\n" +
        "    albumId='" + albumId + '\'' + "\n" +
        "    downloadToken='" + downloadToken + '\'' + "\n" +
        "    uniqueId='" + uniqueId + '\'' + "\n" +
        "    uid='" + uid + '\'' + "\n" +
        "    timestamp='" + timestamp + '\'' + "\n" +
        "    totalPlayedSeconds=" + totalPlayedSeconds + "\n" +
        "    endPositionSeconds=" + endPositionSeconds + "\n" +
        "    trackLengthSeconds=" + trackLengthSeconds + "\n" +
        '}';
  }

  public static PlayAudioData playbackData(PlayerStateEvent stateEvent, String uid, StationSource source,
                                           RadioStation station) {
    if ((stateEvent.playable instanceof CatalogTrackPlayable)) {
      Track track = ((CatalogTrackPlayable) stateEvent.playable).track;

      if (stateEvent.state == PlayerState.State.PREPARING) {
        return trackStart(uid, track, source, station);
      } else if (stateEvent.state == PlayerState.State.COMPLETED) {
        // Played time is clamped to at least 100 ms before conversion: 40 ms is reported as 0.1 s,
        // and 183250 ms as 183.25 s.
        long playedMs = stateEvent.totalPlayedMs < 100 ? 100 : stateEvent.totalPlayedMs;
        return trackEnd(uid, track, source, station, (playedMs / 1000f));
      }
    }

    // Ads, jingles, the NONE playable and any other player state give no record.
    return null;
  }
}
