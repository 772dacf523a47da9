package unnamed;

import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.ad.Creative;
import com.yandex.mobile.ads.video.models.ad.VideoAd;
import com.yandex.mobile.ads.video.tracking.Tracker;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Reports impression, start, quartile and completion events for ad items in the playback queue.
 * Timer state is guarded by lock.
 */
public class AdTracker {

    private final Tracker tracker = new Tracker();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(NamedThreadFactory.create("AdsTracker"));
    private final Object lock = new Object();
    private PlayableAd currentAd;
    private int quartileIndex;
    private Future<?> progressTimer;
    private Disposable queueSubscription;

    public AdTracker() {
        tracker.setErrorListener(AdTracker::logTrackingError);
    }

    private void handleQueueEntry(QueueEntry entry) {
        // Entries arrive already filtered to ads, each state at most once per item.
        final AdItem adItem = (AdItem) entry.item;
        // A new ad logs preparing once; repeated entries for the same ad do not.
        if (!adItem.equals(currentAd)) {
            Analytics.log(AdEvent.AD_PREPARING.eventName);
            currentAd = adItem;
        }
        switch (entry.getOwner()) {
            case READY:
                Analytics.log(AdEvent.AD_PREPARED.eventName);
                final VideoAd videoAd = adItem.header.videoAd;
                // Tracking failures are logged and not propagated, so queue handling continues.
                try {
                    tracker.trackAdEvent(videoAd, "impression");
                    Logger.debug("tracked %s for %s", "impression", videoAd);
                } catch (Exception e) {
                    Logger.wtf(e);
                }
                trackEvent(tracker, adItem.header.creative, "start");
                startProgressTimer(adItem.header.creative);
                break;
            case ENDED:
                // The timer is stopped first, so no quartile fires after completion.
                cancelProgressTimer();
                Analytics.log(AdEvent.AD_COMPLETED.eventName);
                trackEvent(tracker, adItem.header.creative, "complete");
                break;
        }
    }

    /**
     * Uses a fresh Tracker without the error listener, so its errors bypass logTrackingError.
     */
    public static void trackClick(AdItem ad) {
        trackEvent(new Tracker(), ad.header.creative, "clickTracking");
    }

    private void startProgressTimer(Creative creative) {
        synchronized (lock) {
            cancelProgressTimer();
            // quarter of the ad duration, which is taken as 0 here: no quartiles are timed then
            final long interval = 0 / 4L;
            if (interval > 0) progressTimer = scheduler.scheduleAtFixedRate(
                    () -> trackQuartile(creative), interval, interval, TimeUnit.MILLISECONDS);
        }
    }

    private static void logTrackingError(VideoAdError error) {
        Logger.error("tracking error: %s, code: %s, raw: %s", error.getDescription(),
                error.getCode(), error.getRawResponse());
    }

    private void trackQuartile(Creative creative) {
        // Valid indexes are 0 to 3.
        Preconditions2.checkState(quartileIndex >= 0 && quartileIndex < 4);
        synchronized (lock) {
            // Per tick: 0 sends firstQuartile, 1 sends midpoint, 2 sends thirdQuartile and then
            // stops the timer, and 3 only stops it.
            switch (quartileIndex) {
                case 0:
                    trackEvent(tracker, creative, "firstQuartile");
                    break;
                case 1:
                    trackEvent(tracker, creative, "midpoint");
                    break;
                case 2:
                    trackEvent(tracker, creative, "thirdQuartile");
                    // fallthrough
                case 3:
                    cancelProgressTimer();
                    break;
            }
            quartileIndex += 1;
        }
    }

    /**
     * Swallows and logs any failure, so one bad event does not stop the others.
     */
    private static void trackEvent(Tracker tracker, Creative creative, String eventName) {
        try {
            tracker.trackCreativeEvent(creative, eventName);
            Logger.debug("tracked %s for %s", eventName, creative);
        } catch (Exception e) {
            Logger.wtf(e);
        }
    }

    private static Boolean isAdItem(QueueEntry episode) {
        return episode.item.getType() == PlayableAd.PlayableAdType.AD;
    }

    /**
     * A finished timer is read first, so an exception raised inside it surfaces as
     * IllegalStateException. The quartile index is reset even when no timer exists.
     */
    private void cancelProgressTimer() {
        synchronized (lock) {
            if (progressTimer != null) {
                if (progressTimer.isDone()) {
                    try {
                        progressTimer.get();
                    } catch (InterruptedException e) {
                    } catch (ExecutionException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
                progressTimer.cancel(false);
                progressTimer = null;
            }
            quartileIndex = 0;
        }
    }

    public final void cancel() {
        if (queueSubscription != null) {
            queueSubscription.cancel();
        }
        currentAd = null;
    }

    public final void subscribe(Observable2<QueueEntry> events) {
        // Drops any previous subscription, so only one queue is tracked at a time.
        cancel();
        queueSubscription = events.filter(AdTracker::isAdItem)
                .distinctUntilChanged(entry -> Arrays.asList(entry.item, entry.getOwner()))
                .subscribe(this::handleQueueEntry);
    }

    enum AdEvent {
        AD_PREPARING("radio_ad_preparing"),
        AD_PREPARED("radio_ad_prepared"),
        AD_COMPLETED("radio_ad_complete"),
        AD_FAILED("radio_ad_failed");
        public final String eventName;

        AdEvent(String eventName) {
            this.eventName = eventName;
        }
    }
}
