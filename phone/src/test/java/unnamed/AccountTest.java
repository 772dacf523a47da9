package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import radioapi.RadioApiServer;

/** J11: a token from sign-in becomes the account state, fetched from the radio API and kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private RadioApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The account part of the radio SDK, joined as RadioComponent joins it. */
    private AuthSource authSource() {
        AppConfig config = new AppConfig(new AppConfig.DeviceInfo("Android", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL),
                HandlerScheduler.INSTANCE, new SharedPreferencesStore.Factory(context), System::currentTimeMillis, (byte) 0);
        ClientIdentifiers.Builder ids = ClientIdentifiers.builder();
        ids.clientId = "test";
        ids.deviceId = () -> "device";
        Supplier<Locale> locale = () -> new Locale("ru");
        HeadersInterceptor generalHeaders = new HeadersInterceptor(config.deviceInfo, ids.build(), locale);
        AccountClient accountClient = new AccountClient(config, new OkHttpClient(), new ApiUrls(server.baseUrl()), ids.build(), locale);
        TokenUpdater tokenUpdater = new TokenUpdater(config.mainScheduler, accountClient, generalHeaders);
        return new AuthSourceImpl(UserManager.create(context, authData -> { }, tokenUpdater, Subject.create()));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void tokenBecomesTheAccountAndIsRestoredOnTheNextStart() throws Exception {
        AuthSource auth = authSource();
        assertTrue(!auth.getUser().hasAuthData());
        // The start asks for the account of no token, which the server refuses; sign-in comes later.
        await(() -> server.answered.contains("GET /rotor/account/status"));
        Thread.sleep(100);

        auth.setAuthData(new AuthData(1002, "token-plus"));
        await(() -> "1002".equals(auth.getUser().getRadioAccount().uid));
        assertEquals("plus", auth.getUser().getRadioAccount().login);
        assertTrue(auth.getUser().getSubscription().isValid());

        User restored = authSource().getUser();
        assertEquals(new AuthData(1002, "token-plus"), restored.getAuthData());
        assertEquals("Plus Listener", restored.getRadioAccount().displayName);
    }
}
