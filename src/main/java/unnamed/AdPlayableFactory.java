/*
 * Loads a video ad through the Yandex video ads SDK in two requests, then wraps the result.
 * createAd chains a blocks-info request into a video-ads request for the first block, builds an
 * AdHeader from the first returned ad, and passes it with the params to the injected creator. Each
 * request returns a CancellationFlag as its Disposable. Its listener checks the cancelled field,
 * so late SDK callbacks are dropped. Analytics events are logged when the chain is subscribed,
 * when it succeeds and when it fails.
 */
package unnamed;

import android.content.Context;

import com.yandex.mobile.ads.video.BlocksInfoRequest;
import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.VideoAdRequest;
import com.yandex.mobile.ads.video.YandexVideoAds;
import com.yandex.mobile.ads.video.models.ad.VideoAd;
import com.yandex.mobile.ads.video.models.blocksinfo.BlocksInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPlayableFactory implements AdsRepository {

    private final Context context;
    /**
     * Decides the concrete PlayableAd. AppModule passes one that builds AdItem.
     */
    private final BiFunction<AdParams, AdHeader, PlayableAd> creator;

    public AdPlayableFactory(final Context context, BiFunction<AdParams, AdHeader, PlayableAd> creator) {
        this.context = context;
        this.creator = creator;
    }

    private PlayableAd createItem(AdParams adParams, AdHeader header) {
        return creator.call(adParams, header);
    }

    /**
     * The result arrives asynchronously through the listener. A null SDK error is still reported,
     * as AdException code 0.
     */
    private Disposable requestBlocksInfo(final AdParams adParams, final SingleObserver2<? super BlocksInfo> observer) {
        Logger.debug("requesting blocks info with partnerId: %s", adParams.partnerId);

        final CancellationFlag cancellationFlag = new CancellationFlag();

        RequestListener<BlocksInfo> requestListener = new RequestListener<BlocksInfo>() {
            @Override
            public void onFailure(VideoAdError videoAdError) {
                if (cancellationFlag.cancelled) {
                    return;
                }
                observer.onError(AdException.fromVideoAdError(videoAdError));
            }

            @Override
            public void onSuccess(BlocksInfo blocksInfo) {
                if (cancellationFlag.cancelled) {
                    return;
                }
                observer.onSuccess(blocksInfo);
            }
        };

        BlocksInfoRequest blocksInfoRequest = new BlocksInfoRequest.Builder(context, adParams.partnerId, requestListener)
                .setCategory(adParams.categoryId)
                .build();
        // The request is started at once. The flag is returned so the subscriber can dispose it
        // while the request is still in flight.
        YandexVideoAds.loadBlocksInfo(blocksInfoRequest);

        return cancellationFlag;
    }

    private Disposable requestVideoAds(BlocksInfo blocksInfo,
                                       final AdParams adParams,
                                       final SingleObserver2<? super AdHeader> observer) {
        // An empty block list ends the chain with code 100 without calling the SDK.
        // Disposable.EMPTY is returned because nothing is pending.
        if (blocksInfo.getBlocks().isEmpty()) {
            observer.onError(AdException.emptyBlocks());
            return Disposable.EMPTY;
        }

        // Only the first block is used; any later blocks are ignored.
        String blockId = blocksInfo.getBlocks().get(0).getId();
        Logger.debug("requesting video ads with ad-params: %s, blockId: %s", adParams, blockId);

        final CancellationFlag cancellationFlag = new CancellationFlag();
        final RequestListener<List<VideoAd>> requestListener = new RequestListener<List<VideoAd>>() {
            @Override
            public void onFailure(VideoAdError videoAdError) {
                if (cancellationFlag.cancelled) {
                    return;
                }
                observer.onError(AdException.fromVideoAdError(videoAdError));
            }

            @Override
            public void onSuccess(List<VideoAd> videoAds) {
                if (cancellationFlag.cancelled) {
                    return;
                }
                // A null or empty list fails with code 101. Otherwise only the first ad is turned
                // into a header, and the rest are dropped.
                if (videoAds != null && !videoAds.isEmpty()) {
                    try {
                        observer.onSuccess(new AdHeader(context, videoAds.get(0)));
                    } catch (AdException e) {
                        observer.onError(e);
                    }
                } else {
                    observer.onError(AdException.emptyVideos());
                }
            }
        };

        VideoAdRequest.Builder builder = new VideoAdRequest.Builder(context, blocksInfo, requestListener,
                adParams.targetRef, adParams.pageRef, blockId);

        // The genre filters are added only when set. Each is sent as a one-element list.
        if (adParams.genreId != null) {
            builder.setGenreIds(Collections.singletonList(adParams.genreId));
        }

        if (adParams.genreName != null) {
            builder.setGenreNames(Collections.singletonList(adParams.genreName));
        }


        VideoAdRequest videoAdRequest = builder.build();

        YandexVideoAds.loadVideoAds(videoAdRequest);

        return cancellationFlag;
    }

    private Single2<AdHeader> videoAdsSource(final AdParams adParams, final BlocksInfo blocksInfo) {
        // The video-ads request is deferred until subscription, so it only starts after the blocks
        // info has arrived through flatMap.
        return Single2.create(observer -> requestVideoAds(blocksInfo, adParams, observer));
    }

    /**
     * Each constant carries the analytics event name that it logs.
     */
    enum AdEvent {

        AD_CREATION_STARTED("radio_ad_creation_started"),
        AD_CREATION_SUCCEEDED("radio_ad_creation_succeeded"),
        AD_CREATION_FAILED("radio_ad_creation_failed");

        public final String eventName;

        AdEvent(String name) {
            this.eventName = name;
        }

        public final void log() {
            Analytics.log(this.eventName);
        }
    }

    @Override
    public final Single2<PlayableAd> createAd(AdParams params) {
        // The request and logging order runs like this: subscribing logs STARTED and then fires
        // the blocks request. Success logs SUCCEEDED with the already-mapped PlayableAd. Any error
        // from either request, or from building the header, reaches doOnError.
        return Single2.<BlocksInfo>create(observer -> requestBlocksInfo(params, observer))
                .flatMap(blocksInfo -> videoAdsSource(params, blocksInfo))
                .map(ad -> createItem(params, ad))
                .doOnSubscribe(AdEvent.AD_CREATION_STARTED::log)
                .doOnSuccess(ad -> logCreationSucceeded(ad))
                .doOnError(e -> logCreationFailed(e));
    }

    private static void logCreationSucceeded(PlayableAd playableAd) {
        AdEvent.AD_CREATION_SUCCEEDED.log();
    }

    /**
     * An AdException is logged with its code and message as parameters, for example code 101 and
     * "empty videos". Any other Throwable logs the bare failure event.
     */
    private static void logCreationFailed(Throwable e) {
        if (e instanceof AdException) {
            AdException adException = (AdException) e;
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("code", adException.code);
            eventParams.put("description", adException.getMessage());
            Analytics.logEvent(AdEvent.AD_CREATION_FAILED.eventName, eventParams);
        } else {
            AdEvent.AD_CREATION_FAILED.log();
        }
    }
}
