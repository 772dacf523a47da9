/* Stand-in for the video ads SDK: see YandexVideoAds. */
package com.yandex.mobile.ads.video;

import android.content.Context;

import com.yandex.mobile.ads.video.models.blocksinfo.BlocksInfo;

public final class BlocksInfoRequest {
    private final String partnerId;
    private final String categoryId;
    private final RequestListener<BlocksInfo> requestListener;

    private BlocksInfoRequest(Builder builder) {
        this.partnerId = builder.partnerId;
        this.categoryId = builder.categoryId;
        this.requestListener = builder.requestListener;
    }

    public RequestListener<BlocksInfo> getRequestListener() { return requestListener; }

    public static final class Builder {
        private final String partnerId;
        private final RequestListener<BlocksInfo> requestListener;
        private String categoryId = "0";

        public Builder(Context context, String partnerId, RequestListener<BlocksInfo> requestListener) {
            if (partnerId == null || partnerId.isEmpty()) throw new IllegalArgumentException("partnerId is empty");
            this.partnerId = partnerId;
            this.requestListener = requestListener;
        }

        public Builder setCategory(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public BlocksInfoRequest build() { return new BlocksInfoRequest(this); }
    }
}
