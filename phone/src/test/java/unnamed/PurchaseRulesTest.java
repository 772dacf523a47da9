package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** How the purchase's state machine treats the backend's order answers. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRulesTest {
    private final ScriptedBackend backend;
    private final List<String> outcomes = new ArrayList<>();

    public PurchaseRulesTest() throws Exception {
        backend = new ScriptedBackend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private PurchasePresenter presenterFor(String orderStatus) {
        backend.bodyOf = path -> path.equals("/settings")
                ? "{\"result\":{\"webPaymentUrl\":\"u\",\"nativeProducts\":[{\"productId\":\"month\",\"type\":\"subscription\","
                + "\"duration\":30,\"trialDuration\":0,\"price\":{\"amount\":\"10\",\"currency\":\"RUB\"},"
                + "\"paymentMethodTypes\":[\"card\"],\"available\":true,\"trialAvailable\":false,\"plus\":true}]}}"
                : "{\"result\":{\"status\":\"" + orderStatus + "\"}}";
        PaymentClient client = backend.client();
        Offer offer = client.getProducts(new Options(false, false, new String[0], (byte) 0)).offers.get(0);
        PurchasePresenter presenter = new PurchasePresenter(new PaymentClient2(client), offer,
                (CardSubscription) offer.getProducts().iterator().next(), new BoundCardInfo("card-1", "4111****1111", "Visa"),
                "listener@example.com", null);
        presenter.listener = new PurchasePresenter.PurchaseListener() {
            @Override public void onSuccess() { outcomes.add("success"); }
            @Override public void onPending() { outcomes.add("pending"); }
            @Override public void onPurchased() { outcomes.add("purchased"); }
            @Override public void onCancel() { outcomes.add("cancel"); }
            @Override public void onCardError() { outcomes.add("card error"); }
        };
        return presenter;
    }

    @Test
    public void anOrderAlreadyPurchasedEndsThePurchaseWithoutFollowingTheOrder() throws Exception {
        PurchasePresenter presenter = presenterFor("already-purchased");
        presenter.setState(PurchaseState.READY_TO_BUY);
        for (int i = 0; i < 250 && outcomes.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertEquals(List.of("purchased"), outcomes);
        assertEquals(PurchaseState.PURCHASED, presenter.state);
        assertEquals(2, backend.requests);
    }
}
