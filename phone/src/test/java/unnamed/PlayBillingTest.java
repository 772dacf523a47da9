package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The Play store side of the payment library, over the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayBillingTest {
    private static final int SERVICE_DISCONNECTED = -1, SERVICE_UNAVAILABLE = 2, ERROR = 6;
    private static final InAppBillingService UNPAID = InAppBillingService.store;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreUnpaidStore() {
        InAppBillingService.store = UNPAID;
    }

    @Test
    public void inTheSandboxTheOffersHoldTheInAppProductsTheStoreSells() throws Exception {
        try (ScriptedBackend backend = new ScriptedBackend()) {
            backend.bodyOf = path -> "{\"result\":{\"webPaymentUrl\":\"u\",\"inAppProducts\":[{\"productId\":\"plus.month\","
                    + "\"type\":\"subscription\",\"duration\":30,\"available\":true,\"plus\":true}]}}";
            KeyValue auth = new KeyValue() {
                @Override public String getKey() { return "token"; }
                @Override public String getValue() { return "uuid"; }
            };
            DebugNetworkConfig config = ScriptedBackend.configOf(backend.url());
            Options options = new Options(true, false, new String[0], (byte) 0);

            assertTrue(new PaymentClient(context, "radio", auth, true, config, "testKey", null, new NoOpLogger())
                    .getProducts(options).offers.isEmpty());

            TestStore store = new TestStore();
            store.skus.put("subs:plus.month", "{\"productId\":\"plus.month\",\"type\":\"subs\","
                    + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}");
            InAppBillingService.store = store;
            List<Offer> offers = new PaymentClient(context, "radio", auth, true, config, "testKey", null, new NoOpLogger())
                    .getProducts(options).offers;

            assertEquals(1, offers.size());
            assertEquals(BillingPeriod.MONTH, offers.get(0).getDuration());
            ProductSpec product = offers.get(0).getProducts().iterator().next();
            assertTrue(product instanceof InAppProduct);
            assertEquals(new BigDecimal("4.99"), product.price.getAmount());
            assertEquals("USD", product.price.getCurrency());
            assertEquals(Arrays.asList("subs:plus.month"), store.queries);
        }
    }

    @Test
    public void connectionErrorsAreRetriedTwiceWithGrowingDelays() {
        TestStore store = new TestStore();
        store.setupCodes.addAll(Arrays.asList(SERVICE_UNAVAILABLE, ERROR, SERVICE_DISCONNECTED));
        List<Integer> failures = new ArrayList<>();
        GoogleBillingClient client = clientOf(store);

        client.executeAction((callback, c) -> Unit.INSTANCE, result -> Unit.INSTANCE, code -> { failures.add(code); return Unit.INSTANCE; });
        assertEquals(1, store.connections);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(1, store.connections);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, store.connections);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(3, store.connections);
        assertEquals(Collections.singletonList(SERVICE_DISCONNECTED), failures);
    }

    @Test
    public void otherErrorsFailAtOnce() {
        TestStore store = new TestStore();
        store.setupCodes.add(InAppBillingService.BILLING_UNAVAILABLE);
        List<Integer> failures = new ArrayList<>();

        clientOf(store).executeAction((callback, c) -> Unit.INSTANCE, result -> Unit.INSTANCE, code -> { failures.add(code); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, store.connections);
        assertEquals(Collections.singletonList(InAppBillingService.BILLING_UNAVAILABLE), failures);
    }

    private GoogleBillingClient clientOf(TestStore store) {
        InAppBillingService.store = store;
        return new GoogleBillingClient(context);
    }

    /** A store set up by the test: it sells the SKUs it is given and answers setup with the codes given. */
    private static final class TestStore extends InAppBillingService {
        final Map<String, String> skus = new HashMap<>();
        final List<Integer> setupCodes = new ArrayList<>();
        final List<String> queries = new ArrayList<>();
        int connections;

        @Override public int isBillingSupported(String packageName, String skuType) {
            connections++;
            return setupCodes.isEmpty() ? OK : setupCodes.remove(0);
        }

        @Override public Bundle getSkuDetails(String packageName, String skuType, List<String> skuList) {
            ArrayList<String> found = new ArrayList<>();
            for (String sku : skuList) {
                queries.add(skuType + ":" + sku);
                if (skus.containsKey(skuType + ":" + sku)) found.add(skus.get(skuType + ":" + sku));
            }
            Bundle answer = new Bundle();
            answer.putStringArrayList(DETAILS_LIST, found);
            return answer;
        }

        @Override public int launchPurchase(Activity activity, String sku, String skuType, String oldSku) { return OK; }

        @Override public Bundle getPurchases(String packageName, String skuType) { return new Bundle(); }

        @Override public int consumePurchase(String packageName, String purchaseToken) { return OK; }
    }
}
