package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which of the backend's products the payment client offers, and how offers travel between screens. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    private ScriptedBackend backend;
    private PaymentClient client;

    private static String product(String id, int days, boolean plus, String method) {
        return "{\"productId\":\"" + id + "\",\"type\":\"subscription\",\"duration\":" + days + ",\"trialDuration\":0,"
                + "\"price\":{\"amount\":\"10\",\"currency\":\"RUB\"},\"paymentMethodTypes\":[\"" + method + "\"],"
                + "\"available\":true,\"trialAvailable\":false,\"plus\":" + plus + "}";
    }

    @Before
    public void setUp() throws Exception {
        String body = "{\"result\":{\"webPaymentUrl\":\"u\",\"nativeProducts\":["
                + product("month.plus", 30, true, "card") + "," + product("month.plus.2", 31, true, "card") + ","
                + product("month", 30, false, "card") + "," + product("year.plus", 365, true, "card") + ","
                + product("year.money", 365, false, "yandex-money") + "]}}";
        backend = new ScriptedBackend();
        backend.bodyOf = path -> body;
        client = backend.client();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private List<String> offered(boolean plusOnly, boolean debug, String... skus) {
        List<String> ids = new ArrayList<>();
        for (Offer offer : client.getProducts(new Options(plusOnly, debug, skus, (byte) 0)).offers) {
            for (ProductSpec product : offer.getProducts()) ids.add(product.id);
        }
        return ids;
    }

    @Test
    public void onePlusOfferAPeriodAndOthersOnlyWithTheFilterOff() {
        assertEquals(List.of("year.plus", "month.plus"), offered(true, false));
        assertEquals(List.of("year.plus", "month.plus", "month"), offered(false, false));
        assertEquals(List.of("year.plus", "year.money", "month.plus", "month"), offered(false, true));
    }

    @Test
    public void askedForProductsAreAddedAfterThePeriodOffers() {
        assertEquals(List.of("year.plus", "month.plus", "month.plus.2"), offered(true, false, "month.plus.2"));
        assertEquals(List.of("year.plus", "month.plus"), offered(true, false, "month"));
    }

    @Test
    public void offersSurviveTheTripBetweenScreens() {
        Offers offers = client.getProducts(new Options(false, false, new String[0], (byte) 0));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(offers, 0);
        parcel.setDataPosition(0);

        assertEquals(offers, parcel.readParcelable(Offers.class.getClassLoader()));
    }
}
