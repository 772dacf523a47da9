/* Stand-in for the video ads SDK: see YandexVideoAds. */
package com.yandex.mobile.ads.video.models.blocksinfo;

import java.util.List;

public final class BlocksInfo {
    private final List<Block> blocks;

    public BlocksInfo(List<Block> blocks) {
        this.blocks = blocks;
    }

    public List<Block> getBlocks() { return blocks; }
}
