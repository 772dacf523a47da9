/*
 * Wires the radio services from an application component. It installs a global error handler, sets
 * static id formatting, and builds two HTTP clients from the app's shared client. The authorized
 * client keeps the shared interceptors and adds a header interceptor. The download client drops
 * them, gets its own connection pool and its own header interceptor. The repositories, session and
 * feedback objects built in the constructor are what the ApiFactory accessors return, each
 * returning the same instance on every call.
 */
package unnamed;

import java.util.Locale;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class RadioComponent extends ApiFactory {

    private final AccountApi2 accountApi;
    private final RadioApi2 stationRepository;
    private final SessionFactory sessionFactory;
    private final RadioRepository radioSession;
    private final Observable2<Rating2> stateObservable;
    private final TrackRepository trackRepository;

    public RadioComponent(AppComponent app) {
        // A static assignment, so it replaces any earlier handler process-wide and a later
        // instance would replace this one.
        ErrorPlugins.errorHandler = RadioComponent::logInternalError;

        AppConfig config = app.config;

        Scheduler mainScheduler = config.mainScheduler;
        OkHttpClient httpClient = app.httpClient;
        ClientIdentifiers identifiers = app.identifiers;
        Supplier<Locale> localeProvider = app.localeProvider;
        TokenProvider tokenProvider = app.downloadTokenProvider;
        TrackPlayableResolver unknownTrackFactory = app.trackPlayableFactory;
        AdsRepository adPlayableFactory = app.adPlayableFactory;
        ApiUrls apiUrls = app.apiUrls;

        // Static settings applied before any service below is constructed; constructing another
        // RadioComponent overwrites them.
        IdFormatter.setPrefix(app.sdkName);
        IdFormatter.setTestTag(apiUrls.sandbox);

        // network

        AppConfig.DeviceInfo deviceInfo = config.deviceInfo;
        // This instance is also passed to TokenUpdater below; its token field is separate from
        // playbackHeaders', so a token set on it reaches only authorizedClient's requests.
        HeadersInterceptor generalHeaders = new HeadersInterceptor(deviceInfo, identifiers, localeProvider);
        // As a network interceptor it runs for each request actually sent, including redirect and
        // retry follow-ups.
        OkHttpClient authorizedClient = httpClient.newBuilder()
                .addNetworkInterceptor(generalHeaders)
                .build();

        LikeStateStore likeStateStore = new LikeStateStore(unknownTrackFactory);
        ListenerRegistry listenerRegistry = new ListenerRegistry(mainScheduler);

        StationRepository2 apiDashboard = new StationRepository2(mainScheduler,
                authorizedClient,
                apiUrls,
                likeStateStore,
                listenerRegistry
        );

        // The account client gets the plain httpClient, so its calls carry no headers from
        // generalHeaders.
        AccountClient accountClient = new AccountClient(config, httpClient, apiUrls, identifiers, localeProvider);
        accountApi = new TokenUpdater(mainScheduler, accountClient, generalHeaders);

        FeedbackManager feedbackManager = new FeedbackManager(apiDashboard, tokenProvider,
                likeStateStore, accountApi);

        SkipsStore sessionStore = new SkipsStore(accountApi, config, app.deviceSpec);

        this.stateObservable = feedbackManager.events;
        this.radioSession = new StationSession(apiDashboard, sessionStore);

        // radioSession::getUserId is passed as a method reference, so the factory reads the
        // session id current at each call; that id is null until a dashboard report completes.
        this.sessionFactory = new StationSessionFactory(config,
                apiDashboard,
                radioSession::getUserId,
                feedbackManager,
                unknownTrackFactory,
                adPlayableFactory,
                listenerRegistry,
                sessionStore
        );

        this.stationRepository = new StationRepository(apiDashboard, accountApi);

        HeadersInterceptor playbackHeaders = new HeadersInterceptor(deviceInfo, identifiers, localeProvider);
        // the download client starts without the shared client's interceptors
        OkHttpClient.Builder downloadBuilder = httpClient.newBuilder();
        // Clearing both lists removes every interceptor inherited from the shared client, so only
        // playbackHeaders runs on downloads.
        downloadBuilder.interceptors().clear();
        downloadBuilder.networkInterceptors().clear();
        // A fresh pool keeps download connections apart from the shared client's pool.
        downloadBuilder.connectionPool(new ConnectionPool());
        OkHttpClient downloadClient = downloadBuilder
                .addNetworkInterceptor(playbackHeaders)
                .build();

        // Receives both clients, so it can choose per request between authorized calls and plain
        // downloads.
        this.trackRepository = new TrackRepository(
                authorizedClient,
                downloadClient,
                apiDashboard
        );
    }

    /**
     * Target of the global error handler; every error routed there is reported under the
     * "internal" tag.
     */
    private static void logInternalError(Throwable e) {
        Analytics.logException("internal", e);
    }

    @Override
    public final RadioRepository auth() {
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
    public final SessionFactory library() {
        return sessionFactory;
    }

    @Override
    public final TrackRepository downloads() {
        return trackRepository;
    }

    @Override
    public final AccountApi2 radio() {
        return accountApi;
    }
}
