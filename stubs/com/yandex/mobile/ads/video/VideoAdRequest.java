/* Stand-in for the video ads SDK: see YandexVideoAds. */
package com.yandex.mobile.ads.video;

import android.content.Context;

import com.yandex.mobile.ads.video.models.ad.VideoAd;
import com.yandex.mobile.ads.video.models.blocksinfo.BlocksInfo;

import java.util.Collections;
import java.util.List;

public final class VideoAdRequest {
    private final Builder builder;

    private VideoAdRequest(Builder builder) {
        this.builder = builder;
    }

    public RequestListener<List<VideoAd>> getRequestListener() { return builder.requestListener; }

    public static final class Builder {
        private final BlocksInfo blocksInfo;
        private final RequestListener<List<VideoAd>> requestListener;
        private final String targetRef;
        private final String pageRef;
        private final String blockId;
        private List<String> genreIds = Collections.emptyList();
        private List<String> genreNames = Collections.emptyList();

        public Builder(Context context, BlocksInfo blocksInfo, RequestListener<List<VideoAd>> requestListener,
                       String targetRef, String pageRef, String blockId) {
            this.blocksInfo = blocksInfo;
            this.requestListener = requestListener;
            this.targetRef = targetRef;
            this.pageRef = pageRef;
            this.blockId = blockId;
        }

        public Builder setGenreIds(List<String> genreIds) {
            this.genreIds = genreIds;
            return this;
        }

        public Builder setGenreNames(List<String> genreNames) {
            this.genreNames = genreNames;
            return this;
        }

        public VideoAdRequest build() { return new VideoAdRequest(this); }
    }
}
