package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PaymentBackend;

/** The payment client against the payment backend stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentClientTest {
    private PaymentBackend backend;
    private PaymentClient client;

    @Before
    public void setUp() throws Exception {
        backend = PaymentBackend.start();
        client = ScriptedBackend.clientOf(backend.apiUrl());
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void listsTheOffersOfTheBackend() {
        Offers offers = client.getProducts(new Options(true, false, new String[0], (byte) 0));

        assertEquals(1, offers.offers.size());
        Offer offer = offers.offers.get(0);
        assertEquals(BillingPeriod.MONTH, offer.getDuration());
        ProductSpec product = offer.getProducts().iterator().next();
        assertTrue(product instanceof CardSubscription);
        assertEquals("plus.month.trial", product.id);
        assertEquals(new BigDecimal("169.00"), product.price.getAmount());
        assertEquals("RUB", product.price.getCurrency());
        assertTrue(product.trialAvailable);
    }

    @Test
    public void anUnpaidAccountHasNoActiveSubscriptionAndNoCards() {
        assertFalse(client.getSubscriptionInfo().isActive());
        assertTrue(client.getBoundCards().isEmpty());
    }

    @Test
    public void bindingACardIsRefused() {
        try {
            client.bindCard(new CardData("4111111111111111", "123", "12", "30", "CARD HOLDER"));
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof ServerException);
        }
    }
}
