package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ScriptedBackend.failureOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PaymentBackend;

/** How the payment client treats the backend's answers: envelopes, errors and retries. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCallsTest {
    private ScriptedBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new ScriptedBackend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private void answer(int status, String body) {
        backend.status = status;
        backend.bodyOf = path -> body;
    }

    @Test
    public void eachCallCarriesTheTokenTheClientAndTheDevice() {
        answer(200, "{\"result\":{\"payment-methods\":[]}}");

        backend.client().getBoundCards();

        assertEquals("OAuth token", backend.lastHeaders.getFirst("Authorization"));
        assertEquals("radio/0", backend.lastHeaders.getFirst("X-Yandex-Music-Client"));
        String device = backend.lastHeaders.getFirst("X-Yandex-Music-Device");
        assertTrue(device, device.startsWith("os=Android; "));
        assertTrue(device, device.contains("; device_id=613162326333; uuid=uuid"));
    }

    @Test
    public void anErrorInTheEnvelopeIsAServerErrorAndIsNotRetried() {
        answer(200, "{\"error\":{\"name\":\"session-expired\",\"message\":\"log in again\"}}");

        assertEquals(ServerException.class, failureOf(() -> backend.client().getBoundCards()).getClass());
        assertEquals(1, backend.requests);
    }

    @Test
    public void serverFailuresAreTriedThreeTimesAndClientErrorsOnce() {
        answer(503, "{}");
        assertEquals(ServerException2.class, failureOf(() -> backend.client().getBoundCards()).getClass());
        assertEquals(3, backend.requests);

        backend.requests = 0;
        answer(404, "{}");
        assertEquals(ServerException2.class, failureOf(() -> backend.client().getBoundCards()).getClass());
        assertEquals(1, backend.requests);

        backend.requests = 0;
        answer(401, "{}");
        assertEquals(ApiErrorException.class, failureOf(() -> backend.client().getBoundCards()).getClass());
        assertEquals(1, backend.requests);
    }

    @Test
    public void malformedProductsFailTheWholeList() {
        Options options = new Options(true, false, new String[0], (byte) 0);
        answer(200, "{\"result\":{\"webPaymentUrl\":\"u\",\"nativeProducts\":[{\"productId\":\"p\",\"type\":\"subscription\","
                + "\"duration\":45,\"price\":{\"amount\":\"1\",\"currency\":\"RUB\"},\"paymentMethodTypes\":[\"card\"],"
                + "\"available\":true}]}}");
        assertEquals(InvalidDataException.class, failureOf(() -> backend.client().getProducts(options)).getClass());

        answer(200, "{\"result\":{\"nativeProducts\":[]}}");
        assertEquals(InvalidDataException.class, failureOf(() -> backend.client().getProducts(options)).getClass());
    }

    @Test
    public void aSubscriptionMakesTheAccountActiveAndOneWithoutItsVendorIsRefused() {
        String account = "{\"result\":{\"account\":{\"uid\":\"1\",\"login\":\"listener\"},"
                + "\"plus\":{\"hasPlus\":true,\"isTutorialCompleted\":false},\"subscription\":{\"autoRenewable\":[{"
                + "\"expires\":\"2030-01-01T00:00:00+0300\",\"orderId\":7,\"productId\":\"plus.month\",%s"
                + "\"vendorHelpUrl\":\"https://help\"}]}}}";
        answer(200, String.format(account, "\"vendor\":\"Yandex\","));
        assertTrue(backend.client().getSubscriptionInfo().isActive());

        answer(200, String.format(account, ""));
        assertEquals(InvalidDataException.class, failureOf(() -> backend.client().getSubscriptionInfo()).getClass());
    }

    @Test
    public void aCardIsBoundOnlyWhenTheProcessorAcceptsItAndTheBackendListsIt() {
        String methods = "{\"result\":{\"payment-methods\":[{\"paymentMethodId\":\"card-9\",\"type\":\"card\","
                + "\"number\":\"411111****1111\",\"system\":\"Visa\",\"regionId\":225}]}}";
        String[] bind = {"{\"status\":\"success\",\"payment_method\":\"card-9\"}"};
        backend.bodyOf = path -> path.endsWith("bind_card") ? bind[0] : methods;
        CardData card = new CardData("4111111111111111", "123", "12", "30", "CARD HOLDER");

        assertEquals("card-9", backend.client().bindCard(card).id);
        assertEquals("{\"params\":{\"card_number\":\"4111111111111111\",\"cardholder\":\"CARD HOLDER\",\"cvn\":\"123\","
                + "\"expiration_month\":\"12\",\"expiration_year\":\"30\",\"token\":\"token\",\"region_id\":225}}",
                backend.lastBody);

        bind[0] = "{\"status\":\"success\",\"payment_method\":\"card-10\"}";
        assertEquals(ValidationException.class, failureOf(() -> backend.client().bindCard(card)).getClass());
    }

    private static CardSubscription monthly() throws Throwable {
        return new CardSubscription("plus.month.trial", ProductType.SUBSCRIPTION, BillingPeriod.MONTH,
                30, SubscriptionPeriod.MONTH, 30, AmountsKt.toPriceAmount(new PriceDto("169", "RUB")), true, true);
    }

    @Test
    public void aSucceededOrderNeedsItsIdsAndOtherStatusesPassOn() throws Throwable {
        CardSubscription product = monthly();
        BoundCardInfo card = new BoundCardInfo("card-1", "411111****1111", "Visa");
        answer(200, "{\"result\":{\"status\":\"success\",\"orderId\":7,\"trustPaymentId\":\"t-7\"}}");
        OrderResult order = backend.client().purchase(product, card, "listener@example.com");
        assertEquals(PurchaseResult.SUCCESS, order.status);
        assertEquals(Integer.valueOf(7), order.getIdentifier());

        answer(200, "{\"result\":{\"status\":\"success\",\"trustPaymentId\":\"t-7\"}}");
        assertEquals(InvalidDataException.class, failureOf(() -> backend.client().purchase(product, card, "e")).getClass());

        answer(200, "{\"result\":{\"status\":\"already-pending\"}}");
        assertEquals(PurchaseResult.ALREADY_PENDING, backend.client().purchase(product, card, "e").status);
    }

    @Test
    public void theUnpaidBackendRefusesToCreateAnOrder() throws Throwable {
        try (PaymentBackend unpaid = PaymentBackend.start()) {
            CardSubscription product = monthly();
            Exception e = failureOf(() -> ScriptedBackend.clientOf(unpaid.apiUrl()).purchase(product,
                    new BoundCardInfo("card-1", "411111****1111", "Visa"), "listener@example.com"));
            assertEquals(ErrorWithDescription.class, e.getClass());
        }
    }
}
