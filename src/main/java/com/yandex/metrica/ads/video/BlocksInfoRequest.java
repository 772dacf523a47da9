/*
 * Holds a partner ID, a category and the listener for BlocksInfo results. The constructor is
 * package-private, so code outside the package builds requests through the nested Builder.
 */
package com.yandex.metrica.ads.video;

import android.text.TextUtils;

import com.yandex.metrica.ads.video.core.ArgumentValidator;
import com.yandex.metrica.ads.video.models.blocksinfo.BlocksInfo;

public final class BlocksInfoRequest {

    private final String partnerId;
    private final RequestListener<BlocksInfo> requestListener;
    private final String categoryId;

    BlocksInfoRequest(String partnerId, RequestListener<BlocksInfo> requestListener, String categoryId) {
        this.partnerId = partnerId;
        this.requestListener = requestListener;
        this.categoryId = categoryId;
    }

    public final RequestListener<BlocksInfo> getRequestListener() {
        return requestListener;
    }

    public final String getPartnerId() {
        return partnerId;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public static final class Builder {
        private final String partnerId;
        private final RequestListener<BlocksInfo> requestListener;
        /**
         * This default stays when setCategory is never called.
         */
        private String categoryId = "0";

        public Builder(String partnerId, RequestListener<BlocksInfo> requestListener) {
            this.partnerId = partnerId;
            this.requestListener = requestListener;

            // The partner ID is validated under the label "PageId"; the listener is not checked
            // here.
            ArgumentValidator.validate(this.partnerId, "PageId");
        }

        public final Builder setCategory(String categoryId) {
            // Null and "" both throw, leaving the previous category in place.
            if (TextUtils.isEmpty(categoryId)) {
                throw new IllegalArgumentException("categoryId is empty");
            }
            this.categoryId = categoryId;
            return this;
        }

        public final BlocksInfoRequest build() {
            // Each call makes a new request from the current values, so one builder can produce
            // several requests.
            return new BlocksInfoRequest(partnerId, requestListener, categoryId);
        }
    }
}
