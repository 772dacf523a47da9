/*
 * Builds station sessions from dependencies held for the factory's lifetime. Each call creates a
 * new StationSession2 with the same repository, feedback, ads, listener and skips objects, so
 * these sessions share those stores. The NONE descriptor gets Session.EMPTY instead.
 */
package unnamed;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

class StationSessionFactory implements SessionFactory {
    private final AppConfig appConfig;
    private final StationRepository2 stationRepository;
    private final Supplier<String> playIdSupplier;
    private final FeedbackManager feedbackManager;
    private final TrackPlayableResolver playableResolver;
    private final AdsRepository adsRepository;
    private final ListenerRegistry listenerRegistry;
    private final SkipsStore skipsStore;

    StationSessionFactory(
            AppConfig appConfig,
            StationRepository2 stationRepository,
            Supplier<String> playIdSupplier,
            FeedbackManager feedbackManager,
            TrackPlayableResolver playableResolver,
            AdsRepository adsRepository, ListenerRegistry listenerRegistry, SkipsStore skipsStore) {
        this.appConfig = appConfig;
        this.stationRepository = stationRepository;
        this.playIdSupplier = playIdSupplier;
        this.feedbackManager = feedbackManager;
        this.playableResolver = playableResolver;
        this.adsRepository = adsRepository;
        this.listenerRegistry = listenerRegistry;
        this.skipsStore = skipsStore;
    }


    @Override
    public final Session createSession(StationDescriptor station) {
        // The descriptor is compared with equals, so any descriptor equal to NONE maps to the
        // shared empty session without opening a station.
        if (station.equals(StationDescriptor.NONE)) {
            return Session.EMPTY;
        }
        return new StationSession2(appConfig,
                station,
                stationRepository,
                playIdSupplier,
                feedbackManager,
                playableResolver,
                adsRepository, listenerRegistry, skipsStore);
    }


}
