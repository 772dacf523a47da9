package unnamed;

import java.util.Locale;

/**
 * Wires the SDK components. Each construction replaces the static error handler and IdFormatter
 * settings.
 */
public class RadioComponent extends ApiFactory {

    private final AccountApi2 settings;
    private final RadioApi2 stationRepository;
    private final PlayerState playerState;
    private final StationSessionApi radioSession;
    private final Observable2<Rating2> stateObservable;
    private final TrackRepository stationCatalog;

    public RadioComponent(AppComponent app) {
        ErrorPlugins.errorHandler = RadioComponent::logInternalError;

        AppConfig config = app.config;

        Scheduler mainScheduler = config.mainScheduler;
        bbf httpClient = app.httpClient;
        ClientIdentifiers identifiers = app.identifiers;
        Supplier<Locale> localeProvider = app.localeProvider;
        TokenProvider tokenProvider = app.downloadTokenProvider;
        TrackPlayableFactory unknownTrackFactory = app.trackPlayableFactory;
        AdsRepository adPlayableFactory = app.adPlayableFactory;
        ApiUrls apiUrls = app.apiUrls;

        IdFormatter.setPrefix(app.sdkName);
        IdFormatter.setTestTag(apiUrls.sandbox);

        // network

        AppConfig.DeviceInfo deviceInfo = config.deviceInfo;
        // The same instance is passed to TokenUpdater, so a token set on it is what
        // authorizedClient sends.
        HeadersInterceptor generalHeaders = new HeadersInterceptor(deviceInfo, identifiers, localeProvider);
        bbf authorizedClient = httpClient.if__2()
                .if__3(generalHeaders)
                .do__6();

        LikeStateStore likeStateStore = new LikeStateStore(unknownTrackFactory);
        ListenerRegistry listenerRegistry = new ListenerRegistry(mainScheduler);

        StationRepository2 apiDashboard = new StationRepository2(mainScheduler,
                authorizedClient,
                apiUrls,
                likeStateStore,
                listenerRegistry
        );

        // Account calls go through the plain httpClient, without generalHeaders.
        AccountClient accountClient = new AccountClient(config, httpClient, apiUrls, identifiers, localeProvider);
        // This one instance is shared by FeedbackManager, SkipsStore, StationRepository and
        // radio().
        settings = new TokenUpdater(mainScheduler, accountClient, generalHeaders);

        FeedbackManager feedbackManager = new FeedbackManager(apiDashboard, tokenProvider,
                likeStateStore, settings);

        SkipsStore sessionStore = new SkipsStore(settings, config, app.deviceSpec);

        this.stateObservable = feedbackManager.events;
        this.radioSession = new StationSession(apiDashboard, sessionStore);

        this.playerState = new StationSessionFactory(config,
                apiDashboard,
                radioSession::getSessionId,
                feedbackManager,
                unknownTrackFactory,
                adPlayableFactory,
                listenerRegistry,
                sessionStore
        );

        this.stationRepository = new StationRepository(apiDashboard, settings);

        // Separate instance with its own token field. Setting a token on generalHeaders does not
        // reach downloadClient.
        HeadersInterceptor playbackHeaders = new HeadersInterceptor(deviceInfo, identifiers, localeProvider);
        // the download client starts without the shared client's interceptors
        bbf.a downloadBuilder = httpClient.if__2();
        downloadBuilder.new_.clear();
        downloadBuilder.try_.clear();
        downloadBuilder.final_ = new bar();
        bbf downloadClient = downloadBuilder
                .if__3(playbackHeaders)
                .do__6();

        this.stationCatalog = new TrackRepository(
                authorizedClient,
                downloadClient,
                apiDashboard
        );
    }

    private static void logInternalError(Throwable e) {
        Analytics.logException("internal", e);
    }

    @Override
    public final StationSessionApi auth() {
        return radioSession;
    }

    @Override
    public final Observable2<Rating2> feed() {
        return stateObservable;
    }

    @Override
    public final RadioApi2 playlists() {
        return stationRepository;
    }

    @Override
    public final PlayerState library() {
        return playerState;
    }

    @Override
    public final TrackRepository downloads() {
        return stationCatalog;
    }

    @Override
    public final AccountApi2 radio() {
        return settings;
    }
}
