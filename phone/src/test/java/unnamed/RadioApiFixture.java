package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import radioapi.RadioApiServer;

/** The radio SDK's parts as RadioComponent joins them, against a fresh radio API stand-in. */
final class RadioApiFixture {

    final RadioApiServer server;
    final Context context = RuntimeEnvironment.getApplication();
    /** The device clock, moved by the tests. */
    final AtomicLong now = new AtomicLong(1_000_000L);
    final AppConfig config = new AppConfig(new AppConfig.DeviceInfo("Android", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL),
            HandlerScheduler.INSTANCE, new SharedPreferencesStore.Factory(context), now::get, (byte) 0);
    final HeadersInterceptor generalHeaders;
    final TokenUpdater tokenUpdater;
    final StationRepository2 api;

    RadioApiFixture() throws Exception {
        // The stand-in's users, and the paying ones of the tests' own data.
        server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0).addUsers(Paths.get("src/test/resources/radioapi/paying-users.json"));
        ClientIdentifiers.Builder ids = ClientIdentifiers.builder();
        ids.clientId = "test";
        ids.deviceId = () -> "device";
        Supplier<Locale> locale = () -> new Locale("ru");
        OkHttpClient httpClient = new OkHttpClient();
        ApiUrls apiUrls = new ApiUrls(server.baseUrl());
        generalHeaders = new HeadersInterceptor(config.deviceInfo, ids.build(), locale);
        OkHttpClient authorizedClient = httpClient.newBuilder().addInterceptor(generalHeaders).build();
        api = new StationRepository2(config.mainScheduler, authorizedClient, apiUrls,
                new LikeStateStore(CatalogTrack::new), new ListenerRegistry(config.mainScheduler));
        tokenUpdater = new TokenUpdater(config.mainScheduler, new AccountClient(config, httpClient, apiUrls, ids.build(), locale), generalHeaders);
    }

    /** The user state, as the app builds it; it first asks for the account of no token, which is refused. */
    AuthSource authSource() throws InterruptedException {
        int before = server.answered.size();
        AuthSource auth = new AuthSourceImpl(UserManager.create(context, authData -> { }, tokenUpdater, Subject.create()));
        await(() -> server.answered.size() > before);
        Thread.sleep(100);
        return auth;
    }

    /** Signs in and waits for the account of the token. */
    AuthSource signIn(long uid, String token) throws InterruptedException {
        AuthSource auth = authSource();
        auth.setAuthData(new AuthData(uid, token));
        await(() -> String.valueOf(uid).equals(auth.getUser().getRadioAccount().uid)
                && String.valueOf(uid).equals(tokenUpdater.getAccountInfo().account.uid));
        return auth;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
