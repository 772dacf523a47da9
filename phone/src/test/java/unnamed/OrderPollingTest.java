package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PaymentBackend;

/** Following an order after payment: the loader polls while the order is pending. */
@RunWith(RobolectricTestRunner.class)
public class OrderPollingTest {
    private HttpServer server;
    private final Deque<String> statuses = new ArrayDeque<>();
    private int requests;
    private final String[] outcome = new String[1];

    private final Observable.Listener<TrustOrder> listener = new Observable.Listener<TrustOrder>() {
        @Override public void onSuccess(TrustOrder order) { outcome[0] = "success " + order.status; }
        @Override public void onFailure(TrustOrder order) { outcome[0] = "failure " + order.status; }
        @Override public void onError(PaymentException e) { outcome[0] = "error " + e.getClass().getSimpleName(); }
    };

    @Before
    public void setUp() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/orders/7", exchange -> {
            String status;
            synchronized (this) {
                requests++;
                status = statuses.size() > 1 ? statuses.poll() : statuses.peek();
            }
            byte[] bytes = ("{\"result\":{\"orderId\":7,\"status\":\"" + status + "\",\"paidDays\":30,\"debitAmount\":\"169.00\","
                    + "\"currency\":\"RUB\",\"paymentMethodType\":\"card\",\"type\":\"native-auto-subscription\","
                    + "\"trialPayment\":false,\"created\":\"2026-12-01T10:00:00+03:00\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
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

    private String follow(String url) throws InterruptedException {
        outcome[0] = null;
        OrderResult order = new OrderResult(PurchaseResult.SUCCESS, 7, "trust-7", PaymentErrorCode.UNKNOWN, null);
        clientOf(url).startOrder(order).addListener(listener);
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }

    @Test
    public void aPendingOrderIsPolledUntilItIsSettled() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        statuses.addAll(Arrays.asList("pending", "pending", "ok"));
        assertEquals("success OK", follow(url));
        assertEquals(3, requests);

        statuses.clear();
        statuses.addAll(Arrays.asList("pending", "cancelled"));
        assertEquals("failure CANCELLED", follow(url));
    }

    @Test
    public void theUnpaidBackendKnowsNoOrder() throws Exception {
        try (PaymentBackend backend = PaymentBackend.start()) {
            assertEquals("error ServerException", follow(backend.apiUrl()));
        }
    }
}
