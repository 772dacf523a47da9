/* Stand-in for the video ads SDK: see YandexVideoAds. */
package com.yandex.mobile.ads.video.models.ad;

public final class Icon {
    private final String resourceUrl;

    public Icon() {
        this(null);
    }

    public Icon(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceUrl() { return resourceUrl; }
}
