/* Stand-in for the video ads SDK: see YandexVideoAds. */
package com.yandex.mobile.ads.video.models.ad;

import java.util.List;

public final class VideoAd {
    private final String description;
    private final List<Creative> creatives;

    public VideoAd(String description, List<Creative> creatives) {
        this.description = description;
        this.creatives = creatives;
    }

    public String getDescription() { return description; }

    public List<Creative> getCreatives() { return creatives; }
}
