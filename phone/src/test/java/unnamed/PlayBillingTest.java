package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
    private static final BillingClient.Connector UNPAID = BillingClient.connector;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreUnpaidStore() {
        BillingClient.connector = UNPAID;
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
            store.skus.add(new SkuDetails("{\"productId\":\"plus.month\",\"type\":\"subs\","
                    + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}"));
            BillingClient.connector = (context, listener) -> store;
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
        store.setupCodes.addAll(Arrays.asList(BillingClient.BillingResponse.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponse.ERROR, BillingClient.BillingResponse.SERVICE_DISCONNECTED));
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
        assertEquals(Collections.singletonList(BillingClient.BillingResponse.SERVICE_DISCONNECTED), failures);
    }

    @Test
    public void otherErrorsFailAtOnce() {
        TestStore store = new TestStore();
        store.setupCodes.add(BillingClient.BillingResponse.BILLING_UNAVAILABLE);
        List<Integer> failures = new ArrayList<>();

        clientOf(store).executeAction((callback, c) -> Unit.INSTANCE, result -> Unit.INSTANCE, code -> { failures.add(code); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, store.connections);
        assertEquals(Collections.singletonList(BillingClient.BillingResponse.BILLING_UNAVAILABLE), failures);
    }

    private GoogleBillingClient clientOf(TestStore store) {
        BillingClient.connector = (context, listener) -> store;
        return new GoogleBillingClient(context);
    }

    /** A store set up by the test: it sells the SKUs it is given and answers setup with the codes given. */
    private static final class TestStore extends BillingClient {
        final List<SkuDetails> skus = new ArrayList<>();
        final List<Integer> setupCodes = new ArrayList<>();
        final List<String> queries = new ArrayList<>();
        int connections;
        boolean ready;

        @Override public boolean isReady() { return ready; }

        @Override public void startConnection(BillingClientStateListener listener) {
            connections++;
            int code = setupCodes.isEmpty() ? BillingResponse.OK : setupCodes.remove(0);
            ready = code == BillingResponse.OK;
            listener.onBillingSetupFinished(code);
        }

        @Override public void endConnection() { ready = false; }

        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            List<SkuDetails> found = new ArrayList<>();
            for (SkuDetails sku : skus) {
                if (params.getSkusList().contains(sku.getSku()) && sku.getType().equals(params.getSkuType())) found.add(sku);
            }
            for (String sku : params.getSkusList()) queries.add(params.getSkuType() + ":" + sku);
            listener.onSkuDetailsResponse(BillingResponse.OK, found);
        }

        @Override public int launchBillingFlow(Activity activity, BillingFlowParams params) { return BillingResponse.OK; }

        @Override public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
            listener.onConsumeResponse(BillingResponse.OK, purchaseToken);
        }

        @Override public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(BillingResponse.OK, Collections.<Purchase>emptyList());
        }
    }
}
