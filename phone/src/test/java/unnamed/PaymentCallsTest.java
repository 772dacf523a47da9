package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaymentBackend;

/** How the payment client treats the backend's answers: envelopes, errors and retries. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCallsTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private int status;
    private String body;
    private com.sun.net.httpserver.Headers lastHeaders;

    @Before
    public void setUp() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            lastHeaders = exchange.getRequestHeaders();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private PaymentClient clientOf(String url) {
        DebugNetworkConfig config = new DebugNetworkConfig();
        config.endPoint = new ApiEnvironment.EnvironmentUrls(url, url + "trust/");
        KeyValue auth = new KeyValue() {
            @Override public String getKey() { return "token"; }
            @Override public String getValue() { return "uuid"; }
        };
        return new PaymentClient(RuntimeEnvironment.getApplication(), "radio", auth, false, config, "testKey", null,
                (message, e) -> { });
    }

    private Exception failureOf(Runnable call) {
        try {
            call.run();
        } catch (Exception e) {
            return e;
        }
        throw new AssertionError("no failure");
    }

    private PaymentClient client() {
        return clientOf("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Test
    public void anErrorInTheEnvelopeIsAServerErrorAndIsNotRetried() {
        status = 200;
        body = "{\"error\":{\"name\":\"session-expired\",\"message\":\"log in again\"}}";

        Exception e = failureOf(() -> client().getBoundCards());

        assertEquals(ServerException.class, e.getClass());
        assertEquals(1, requests.get());
    }

    @Test
    public void eachCallCarriesTheTokenTheClientAndTheDevice() {
        status = 200;
        body = "{\"result\":{\"payment-methods\":[]}}";

        client().getBoundCards();

        assertEquals("OAuth token", lastHeaders.getFirst("Authorization"));
        assertEquals("radio/0", lastHeaders.getFirst("X-Yandex-Music-Client"));
        String device = lastHeaders.getFirst("X-Yandex-Music-Device");
        assertTrue(device, device.startsWith("os=Android; "));
        assertTrue(device, device.contains("; device_id=613162326333; uuid=uuid"));
    }

    @Test
    public void serverFailuresAreTriedThreeTimesAndClientErrorsOnce() {
        status = 503;
        body = "{}";
        assertEquals(ServerException2.class, failureOf(() -> client().getBoundCards()).getClass());
        assertEquals(3, requests.get());

        requests.set(0);
        status = 404;
        assertEquals(ServerException2.class, failureOf(() -> client().getBoundCards()).getClass());
        assertEquals(1, requests.get());

        requests.set(0);
        status = 401;
        assertEquals(ApiErrorException.class, failureOf(() -> client().getBoundCards()).getClass());
        assertEquals(1, requests.get());
    }

    @Test
    public void malformedProductsFailTheWholeList() {
        status = 200;
        body = "{\"result\":{\"webPaymentUrl\":\"u\",\"nativeProducts\":[{\"productId\":\"p\",\"type\":\"subscription\","
                + "\"duration\":45,\"price\":{\"amount\":\"1\",\"currency\":\"RUB\"},\"paymentMethodTypes\":[\"card\"],"
                + "\"available\":true}]}}";
        assertEquals(InvalidDataException.class,
                failureOf(() -> client().getProducts(new Options(true, false, new String[0], (byte) 0))).getClass());

        body = "{\"result\":{\"nativeProducts\":[]}}";
        assertEquals(InvalidDataException.class,
                failureOf(() -> client().getProducts(new Options(true, false, new String[0], (byte) 0))).getClass());
    }

    @Test
    public void theUnpaidBackendRefusesToCreateAnOrder() throws Throwable {
        try (PaymentBackend backend = PaymentBackend.start()) {
            CardSubscription product = new CardSubscription("plus.month.trial", ProductType.SUBSCRIPTION, BillingPeriod.MONTH,
                    30, SubscriptionPeriod.MONTH, 30, AmountsKt.toPriceAmount(new PriceDto("169", "RUB")), true, true);
            Exception e = failureOf(() -> clientOf(backend.apiUrl()).purchase(product,
                    new BoundCardInfo("card-1", "411111****1111", "Visa"), "listener@example.com"));
            assertEquals(ErrorWithDescription.class, e.getClass());
        }
    }
}
