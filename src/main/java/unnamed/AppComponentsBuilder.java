package unnamed;

import android.content.Context;
import android.provider.Settings;

import okhttp3.Response;
import ru.yandex.radio.auth.ReloginActivity;

/**
 * The composition root: builds the radio SDK's module and component, the player, the account,
 * station and experiment parts and the payment client, and hands them on as the app's component.
 * Settings (system properties): radio.api.url (the API, read by ApiUrls), radio.storage.secret
 * (the storage's link signing secret), payment.api.url (the payment backend; production when unset).
 */
public final class AppComponentsBuilder {

    /** How long the player waits for downloaded bytes before a read fails. */
    private static final long DOWNLOAD_TIMEOUT_MS = 30_000L;

    /** The app's user, once built: the error handler asks it whose token the API refused. */
    private volatile AuthSource auth;

    public AppComponent2 create(Context context) {
        AppModule.Builder module = AppModule.builder();
        module.context = context;
        module.errorHandler = response -> passResponse(context, response);
        // HeadersInterceptor sends sessionId as clid, clientVersion as device_id and deviceId as uuid.
        ClientIdentifiers.Builder identifiers = ClientIdentifiers.builder();
        identifiers.clientId = context.getPackageName();
        identifiers.sessionId = () -> context.getPackageName();
        identifiers.clientVersion = () -> deviceId(context);
        identifiers.deviceId = () -> deviceId(context);
        module.componentBuilder.identifiers = identifiers.build();
        AppComponent sdk = module.build();

        PlaylistRepository radio = PlaylistRepository.create(sdk);
        ApiFactory apiFactory = radio.apiFactory();
        RadioStation player = new RadioStationImpl(new RadioPlayer(context, apiFactory, PowerModeManager::selectBest,
                System.getProperty("radio.storage.secret", ""), DOWNLOAD_TIMEOUT_MS));
        AuthSource auth = this.auth = new AuthSourceImpl(UserManager.create(context, AppComponentsBuilder::onUserChanged,
                apiFactory.radio(), Subject.create()));
        StationListPresenter stations = new StationListPresenter(radio.sessionApi(), player, context);
        StationsStore appearances = new StationsStore(stations);
        ExperimentManager experiments = new ExperimentManager(context, new ExperimentsFetcher(apiFactory.auth()), auth);
        StationSource playback = new StationRepository3(context, radio.stationApi(), appearances, auth.userStream());
        playback.bindUser(auth.userStream());
        return new AppComponent2(radio, player, stations, playback, auth, paymentClient(context, auth), appearances, experiments);
    }

    /** A 401 to the user's token (revoked by the sign-in backend) starts its relogin; the response goes on as it is. */
    private Response passResponse(Context context, Response response) {
        AuthData authData = auth != null ? auth.getUser().getAuthData() : null;
        if (response.code() == 401 && authData != null
                && ("OAuth " + authData.token).equals(response.request().header("Authorization"))) {
            ReloginActivity.launch(context, authData);
        }
        return response;
    }

    private static void onUserChanged(AuthData authData) {
        Logger.debug("user changed: %s", authData);
    }

    private static String deviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The payment client, with the user's token; the setting payment.api.url points it at another backend. */
    private static PaymentClient paymentClient(Context context, AuthSource auth) {
        DebugNetworkConfig network = null;
        String url = System.getProperty("payment.api.url");
        if (url != null) {
            network = new DebugNetworkConfig();
            network.endPoint = new ApiEnvironment.EnvironmentUrls(url, url + "trust/");
        }
        KeyValue authInfo = new KeyValue() {
            @Override
            public String getKey() {
                AuthData authData = auth.getUser().getAuthData();
                return authData != null ? authData.token : null;
            }

            @Override
            public String getValue() {
                return deviceId(context);
            }
        };
        return new PaymentClient(context, context.getPackageName(), authInfo, false, network, "", null,
                (message, e) -> Logger.error(e, message));
    }
}
