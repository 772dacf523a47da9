/* Stand-in for the video ads SDK: see YandexVideoAds. */
package com.yandex.mobile.ads.video.tracking;

import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.ad.Creative;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

/** With no ad network here, tracking events go nowhere. */
public final class Tracker {
    private ErrorListener errorListener;

    public interface ErrorListener {
        void onTrackingError(VideoAdError error);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void trackAdEvent(VideoAd videoAd, String eventName) {
    }

    public void trackCreativeEvent(Creative creative, String eventName) {
    }
}
