/*
 * Immutable title, subtitle and duration in milliseconds for a playable, converted to and from an
 * Android Bundle under three fixed keys.
 */
package ru.yandex.radio.sdk.model.music;

import android.os.Bundle;

public class MediaMeta {
  public static final MediaMeta NONE = new MediaMeta("", "", 0);

  private static final String KEY_TITLE = "title";
  private static final String KEY_SUBTITLE = "subtitle";
  private static final String KEY_DURATION = "duration";
  private final String mTitle;
  private final String mSubtitle;
  private final long mDuration;

  public static MediaMeta fromBundle(Bundle metadata) {
    // A null bundle maps to the shared NONE instance; a bundle missing a key yields null for the
    // strings and 0 for the duration, which are Bundle's defaults.
    return metadata == null
        ? MediaMeta.NONE
        : new MediaMeta(metadata.getString(KEY_TITLE),
            metadata.getString(KEY_SUBTITLE),
            metadata.getLong(KEY_DURATION));
  }

  public Bundle asBundle() {
    // Writes the same three keys that fromBundle reads, so the two round-trip.
    Bundle bundle = new Bundle();
    bundle.putString(KEY_TITLE, getTitle());
    bundle.putString(KEY_SUBTITLE, getSubtitle());
    bundle.putLong(KEY_DURATION, getDuration());

    return bundle;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getSubtitle() {
    return mSubtitle;
  }

  public long getDuration() {
    return mDuration;
  }

  public MediaMeta(String title, String subtitle, long durationMillis) {
    mTitle = title;
    mSubtitle = subtitle;
    mDuration = durationMillis;
  }
}
