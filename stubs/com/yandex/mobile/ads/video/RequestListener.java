/* Stand-in for the video ads SDK: see YandexVideoAds. */
package com.yandex.mobile.ads.video;

public interface RequestListener<T> {
    void onSuccess(T result);

    void onFailure(VideoAdError error);
}
