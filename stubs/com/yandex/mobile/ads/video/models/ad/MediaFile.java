/* Stand-in for the video ads SDK: see YandexVideoAds. */
package com.yandex.mobile.ads.video.models.ad;

public final class MediaFile {
    private final String uri;

    public MediaFile(String uri) {
        this.uri = uri;
    }

    public String getUri() { return uri; }
}
