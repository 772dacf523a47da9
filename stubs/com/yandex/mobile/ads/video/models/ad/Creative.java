/* Stand-in for the video ads SDK: see YandexVideoAds. */
package com.yandex.mobile.ads.video.models.ad;

import java.util.List;

public final class Creative {
    private final List<MediaFile> mediaFiles;
    private final List<Icon> icons;
    private final String clickThroughUrl;

    public Creative(List<MediaFile> mediaFiles, List<Icon> icons, String clickThroughUrl) {
        this.mediaFiles = mediaFiles;
        this.icons = icons;
        this.clickThroughUrl = clickThroughUrl;
    }

    public List<MediaFile> getMediaFiles() { return mediaFiles; }

    public List<Icon> getIcons() { return icons; }

    public String getClickThroughUrl() { return clickThroughUrl; }
}
