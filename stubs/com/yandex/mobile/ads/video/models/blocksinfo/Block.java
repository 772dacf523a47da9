/* Stand-in for the video ads SDK: see YandexVideoAds. */
package com.yandex.mobile.ads.video.models.blocksinfo;

public final class Block {
    private final String id;

    public Block(String id) {
        this.id = id;
    }

    public String getId() { return id; }
}
