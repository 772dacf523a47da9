/*
 * Playlist item for a music track, filled from JSON by Gson, holding the track and whether the
 * user liked it; it reports type TRACK.
 */
package ru.yandex.radio.sdk.model.item;

import com.google.gson.annotations.SerializedName;

import ru.yandex.radio.sdk.model.music.Track;

/**
 * Обертка тела сервера для музыкальных песен.
 */
public class CatalogTrackItem extends PlaylistItemAbstract {
  /**
   * When the "liked" key is absent from the JSON, the flag keeps its default of false.
   */
  @SerializedName("liked")
  private boolean mLiked;
  @SerializedName("track")
  private Track mTrack;

  public boolean isLiked() {
    return mLiked;
  }

  public Track getTrack() {
    return mTrack;
  }

  @Override
  public PlaylistItemType getType() {
    return PlaylistItemType.TRACK;
  }

  @Override
  public String toString() {
    return "CatalogTrackItem{" +
        "mLiked=" + mLiked +
        ", mTrack=" + mTrack +
        '}';
  }
}
