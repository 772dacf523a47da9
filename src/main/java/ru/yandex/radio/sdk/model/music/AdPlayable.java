/*
 * Wraps one ad request as a playable item. Subscribing to sampleSourceObservable runs getUri,
 * which loads the video ad once through parseOnce. It then takes the first creative and that
 * creative's first media file, and fills the icon, click-through URL, title, description and
 * duration. The media URI it returns becomes an extractor-based media source. Until that has run,
 * getMeta reports an empty title, the placeholder description and zero duration. Fields are
 * volatile so values written during the load are visible to getters called on other threads.
 * Equality rests on a per-instance id, not on ad content.
 */
package ru.yandex.radio.sdk.model.music;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.yandex.metrica.ads.video.models.ad.Creative;
import com.yandex.metrica.ads.video.models.ad.Icon;
import com.yandex.metrica.ads.video.models.ad.MediaFile;
import com.yandex.metrica.ads.video.models.ad.VideoAd;

import java.util.List;

import ru.yandex.radio.sdk.internal.network.pojo.AdParams;
import ru.yandex.radio.sdk.model.event.AdEvent;

import unnamed.AdException;
import unnamed.AdVideoLoader;
import unnamed.Logger;
import unnamed.MediaSource;
import unnamed.ExtractorMediaSource;
import unnamed.ExtractorsFactory;
import unnamed.HttpDataSourceFactory;
import unnamed.EventDispatcher;
import unnamed.LoadErrorPolicy;
import unnamed.MediaSourceListener;
import unnamed.NoDataException;
import unnamed.Observable;
import unnamed.R;
import unnamed.StationListMapper;
import unnamed.StreamExtractor;
import unnamed.UserAgents;

public class AdPlayable implements Playable {
  /**
   * Shared by all instances and joined with the creation time to build mId; it is reset to zero at
   * Long.MAX_VALUE so the increment never overflows.
   */
  private static volatile long sInstanceCounter;

  private volatile VideoAd mVideoAd;
  private volatile Creative mCreative;
  private volatile Icon mIcon;
  private volatile String mClickThroughUrl;
  private volatile String mAdTitle = "";
  private volatile String mDescription = "";
  private volatile int mDurationMillis;

  /**
   * Lock object for the one-time ad load in parseOnce.
   */
  private final Object mParseLock = new Object();
  private final String mUserAgent;
  private final AdParams mAdParams;
  private final String mId;

  public AdPlayable(Context context, AdParams adParams) {
    if (sInstanceCounter == Long.MAX_VALUE) {
      sInstanceCounter = 0;
    }

    sInstanceCounter += 1;

    // Example: the third instance, created at epoch millis 1000, gets id "3:1000"; equals and
    // hashCode rely only on this value.
    mId = sInstanceCounter + ":" + System.currentTimeMillis();

    // Default subtitle, kept until getUri finds a non-empty ad description.
    mDescription = context.getString(R.string.advertisement_placeholder);

    mUserAgent = UserAgents.build(context, context.getPackageName());

    mAdParams = adParams;
  }

  @Override
  public Type getType() {
    return Type.AD;
  }

  @Override
  public MediaMeta getMeta() {
    // Built fresh from the current field values, so the result changes once getUri has filled
    // them.
    return new MediaMeta(mAdTitle, mDescription, mDurationMillis);
  }

  public VideoAd getVideoAd() {
    return mVideoAd;
  }

  public Creative getCreative() {
    return mCreative;
  }

  @Override
  public String getCoverUri() {
    Icon icon = mIcon;
    return icon != null ? icon.getResourceUrl() : null;
  }

  public String getClickThroughUrl() {
    return mClickThroughUrl;
  }

  @Override
  public Observable<MediaSource> sampleSourceObservable() {
    return getUriObservable()
        .map(uri -> {
          ExtractorsFactory extractorsFactory = new ExtractorsFactory();
          HttpDataSourceFactory dataSourceFactory = new HttpDataSourceFactory(mUserAgent);
          return (MediaSource) new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory,
              new EventDispatcher(), new LoadErrorPolicy(), new StreamExtractor(), new MediaSourceListener());
        });
  }

  private Observable<Uri> getUriObservable() {
    return
        Observable.create(subscriber -> {
          // On success the URI is emitted and the stream completed; an AdException is logged and
          // passed to onError.
          try {
            subscriber.onNext(getUri());
            subscriber.onCompleted();
          } catch (AdException e) {
            Logger.logError(e, "exception while getting ads uri");
            subscriber.onError(e);
          }
        });
  }

  private Uri getUri() throws AdException {
    // The ad is loaded at most once per instance; later calls reuse mVideoAd, and try again only
    // if the earlier load returned null.
    parseOnce();

    if (mVideoAd == null) {
      throw new AdException("videoAd is null");
    }

    List<Creative> creatives = mVideoAd.getCreatives();
    // A null or empty list stops here with a NoDataException carrying the given message.
    assertNonEmpty(creatives, "no creatives");
    // Only the first creative is used, and within it only the first media file.
    mCreative = StationListMapper.first(creatives);

    List<MediaFile> mediaFiles = mCreative.getMediaFiles();
    assertNonEmpty(mediaFiles, "no media files");
    MediaFile mediaFile = StationListMapper.first(mediaFiles);

    // A new empty Icon is passed as the fallback value.
    mIcon = StationListMapper.firstOrDefault(mCreative.getIcons(), new Icon());

    mClickThroughUrl = mCreative.getClickThroughUrl();
    // The title is always overwritten from the ad, while the description keeps the placeholder
    // unless the ad supplies non-empty text.
    mAdTitle = mVideoAd.getAdTitle();
    String description = mVideoAd.getDescription();
    if (!TextUtils.isEmpty(description)) {
      mDescription = description;
    }
    mDurationMillis = mCreative.getDurationMillis();

    String uriString = mediaFile.getUri();

    Object[] args = {mAdTitle, description, mIcon.getResourceUrl(), mClickThroughUrl, uriString};

    return Uri.parse(uriString);
  }

  private static <T> void assertNonEmpty(List<T> list, String message) throws NoDataException {
    if (list == null || list.isEmpty()) {
      throw new NoDataException(message);
    }
  }

  private void parseOnce() throws AdException {
    // Double-checked locking: the outer check skips the lock once the ad is loaded, and the inner
    // check keeps two threads that both saw null from loading twice. AD_RECEIVED is reported on
    // each load attempt.
    if (mVideoAd == null) {
      synchronized (mParseLock) {
        if (mVideoAd == null) {
          AdEvent.AD_RECEIVED.report();
          mVideoAd = AdVideoLoader.load(mAdParams);
        }
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o == null || getClass() != o.getClass()) return false;

    AdPlayable that = (AdPlayable) o;

    // Instances are equal only when they share mId, so two requests for the same ad stay distinct.
    return mId.equals(that.mId);
  }

  @Override
  public int hashCode() {
    return mId.hashCode();
  }

  @Override
  public String toString() {
    return "Ad:" + mAdTitle;
  }
}
