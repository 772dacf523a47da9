/*
 * Plays a catalog track from its local download. sampleSourceObservable waits until the download
 * events report this track as downloaded, or as having received any bytes. It then builds an
 * extractor media source over the track's storage file, read through a cached data source tied to
 * this playable. Metadata and cover come straight from the wrapped track, and equality follows the
 * track.
 */
package ru.yandex.radio.sdk.model.music;

import android.content.Context;
import android.net.Uri;

import unnamed.CachedDataSourceFactory;
import unnamed.DataSourceFactory;
import unnamed.EventDispatcher;
import unnamed.EventStream;
import unnamed.ExtractorMediaSource;
import unnamed.ExtractorsFactory;
import unnamed.LoadErrorPolicy;
import unnamed.MediaSource;
import unnamed.MediaSourceListener;
import unnamed.Observable;
import unnamed.Preconditions;
import unnamed.TrackFiles;

public class CatalogTrackPlayable implements Playable {
  private final Context mContext;
  public final Track track;

  public CatalogTrackPlayable(Track track, Context context) {
    // A null track is rejected at construction; the context is stored without a check.
    Preconditions.checkNotNull(track);
    this.track = track;
    mContext = context;
  }

  @Override
  public Type getType() {
    return Type.CATALOG;
  }

  @Override
  public MediaMeta getMeta() {
    // The artist name serves as the subtitle, and the track duration is in milliseconds.
    return new MediaMeta(track.getTitle(), track.getArtist().getName(), track.getDurationMs());
  }

  @Override
  public String getCoverUri() {
    return track.getAlbum().getCoverUri();
  }

  @Override
  public Observable<MediaSource> sampleSourceObservable() {
    return playableUriObservable(this)
        .map(uri ->
            (MediaSource) new ExtractorMediaSource(uri, new CachedDataSourceFactory(new DataSourceFactory(), this),
                new ExtractorsFactory(), new EventDispatcher(), new LoadErrorPolicy(), new MediaSourceListener()));
  }

  private Observable<Uri> playableUriObservable(CatalogTrackPlayable playable) {
    return Observable.merge(
        EventStream.downloadHistory().filter(event -> event.isDownloaded(playable)),
        EventStream.downloadProgress().filter(event -> event.playable.equals(playable) && event.downloaded > 0))
        .first()
        .map(v -> Uri.parse("file://" + TrackFiles.Storage.getFile(playable.track, mContext).getPath()));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o == null || getClass() != o.getClass()) return false;

    CatalogTrackPlayable that = (CatalogTrackPlayable) o;

    return track.equals(that.track);
  }

  @Override
  public int hashCode() {
    return track.hashCode();
  }

  @Override
  public String toString() {
    return "CT:" + track.toString();
  }
}
