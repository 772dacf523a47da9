package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PaymentBackend;

/** Following an order after payment: the loader polls while the order is pending. */
@RunWith(RobolectricTestRunner.class)
public class OrderPollingTest {
    private ScriptedBackend backend;
    private final Deque<String> statuses = new ArrayDeque<>();
    private final String[] outcome = new String[1];

    private final Observable.Listener<TrustOrder> listener = new Observable.Listener<TrustOrder>() {
        @Override public void onSuccess(TrustOrder order) { outcome[0] = "success " + order.status; }
        @Override public void onFailure(TrustOrder order) { outcome[0] = "failure " + order.status; }
        @Override public void onError(PaymentException e) { outcome[0] = "error " + e.getClass().getSimpleName(); }
    };

    @Before
    public void setUp() throws Exception {
        backend = new ScriptedBackend();
        backend.bodyOf = path -> {
            String status = statuses.size() > 1 ? statuses.poll() : statuses.peek();
            return "{\"result\":{\"orderId\":7,\"status\":\"" + status + "\",\"paidDays\":30,\"debitAmount\":\"169.00\","
                    + "\"currency\":\"RUB\",\"paymentMethodType\":\"card\",\"type\":\"native-auto-subscription\","
                    + "\"trialPayment\":false,\"created\":\"2026-12-01T10:00:00+0300\"}}";
        };
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private String follow(String url) throws InterruptedException {
        outcome[0] = null;
        OrderResult order = new OrderResult(PurchaseResult.SUCCESS, 7, "trust-7", PaymentErrorCode.UNKNOWN, null);
        ScriptedBackend.clientOf(url).startOrder(order).addListener(listener);
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }

    @Test
    public void aPendingOrderIsPolledUntilItIsSettled() throws Exception {
        statuses.addAll(Arrays.asList("pending", "pending", "ok"));
        assertEquals("success OK", follow(backend.url()));
        assertEquals(3, backend.requests);

        statuses.clear();
        statuses.addAll(Arrays.asList("pending", "cancelled"));
        assertEquals("failure CANCELLED", follow(backend.url()));
    }

    @Test
    public void theUnpaidBackendKnowsNoOrder() throws Exception {
        try (PaymentBackend backend = PaymentBackend.start()) {
            assertEquals("error ServerException", follow(backend.apiUrl()));
        }
    }
}
