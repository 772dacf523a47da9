package unnamed;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/**
 * Загрузчик треков для радио
 */
public class RadioTrackLoader {
    /**
     * Requests go out on executor, and the delayed load below is scheduled on the same executor.
     */
    private final StationRepository2 radioApi;
    private final Scheduler executor;

    private final Delayer scheduler;
    private final TrackQueue queue;
    private final Observable2<StationMapper> stateStream;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final SequentialSubscription prolongSubscription = new SequentialSubscription();
    private final StationDescriptor station;

    public RadioTrackLoader(Scheduler executor,
                            StationDescriptor station,
                            TrackQueue queue,
                            Observable2<StationMapper> stateStream,
                            StationRepository2 radioApi) {
        this.executor = executor;
        this.scheduler = new Delayer(executor);
        this.station = station;
        this.queue = queue;
        this.stateStream = stateStream;
        this.radioApi = radioApi;
    }

    /**
     * The upcoming list is snapshotted now. An empty queue loads at once, otherwise after 30
     * seconds. replace() cancels any earlier pending load, so at most one is waiting.
     */
    private void prolongQueue(final StationMapper state) {
        final List<QueueItem> queueItems = queue.getUpcoming();
        final long delay = queueItems.isEmpty() ? 0L : 30L;

        Disposable disposable = scheduler
                .schedule(() -> loadNewTracks(queueItems), delay, TimeUnit.SECONDS);
        prolongSubscription.replace(disposable);
    }

    private static void logProlongError(final Throwable throwable) {
        Logger.error("failed prolong queue");
    }

    private void onTracksLoaded(final List<QueueItem> tracks) {
        Logger.debug("loaded %d new tracks: %s", tracks.size(), tracks);
        queue.append(tracks);
    }

    private static Boolean isRadioActive(final StationMapper state) {
        return !PlayableAd.NONE.equals(state.getCurrent());
    }

    /**
     * Checks the snapshot taken at scheduling time, not the queue's state when this runs. Fetches
     * only when two or fewer tracks were left.
     */
    private void loadNewTracks(final List<QueueItem> queueItems) {
        if (queueItems.size() <= 2) {
            Logger.debug("Radio: going to load new tracks, %d tracks left: %s", queueItems.size(), queueItems);

            subscriptions.add(radioApi
                    .getTracks(station, queueItems)
                    .subscribeOn(executor)
                    .subscribeWithHandlers(
                            RadioTrackLoader.this::onTracksLoaded,
                            RadioTrackLoader::logProlongError
                    ));
        }
    }

    public final void start() {
        // Clears earlier subscriptions so a repeated start never runs two state streams.
        stop();

        // prolongQueue runs only for states whose ad differs from PlayableAd.NONE.
        subscriptions.add(stateStream
                .toObservable()
                .filter(RadioTrackLoader::isRadioActive)
                .subscribe(RadioTrackLoader.this::prolongQueue, ErrorHandlers.getErrorHandler()));
    }

    /**
     * Drops both in-flight track requests and any pending delayed load.
     */
    public final void stop() {
        subscriptions.clear();
        prolongSubscription.clear();
    }

}
