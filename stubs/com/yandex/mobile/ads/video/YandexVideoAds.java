/*
 * Stand-in for the video ads SDK (the ad network is an outside service that can't be had here).
 * It answers "no ad": a partner has no ad blocks, and a block has no video ads. Answers come on
 * the main thread, after the call returns, as a network answer would. Only the members the app
 * calls are here.
 */
package com.yandex.mobile.ads.video;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.video.models.ad.VideoAd;
import com.yandex.mobile.ads.video.models.blocksinfo.Block;
import com.yandex.mobile.ads.video.models.blocksinfo.BlocksInfo;

import java.util.Collections;

public final class YandexVideoAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private YandexVideoAds() {
    }

    public static void loadBlocksInfo(BlocksInfoRequest request) {
        MAIN.post(() -> request.getRequestListener().onSuccess(new BlocksInfo(Collections.<Block>emptyList())));
    }

    public static void loadVideoAds(VideoAdRequest request) {
        MAIN.post(() -> request.getRequestListener().onSuccess(Collections.<VideoAd>emptyList()));
    }
}
