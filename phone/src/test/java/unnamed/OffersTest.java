package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which of the backend's products the payment client offers, and how offers travel between screens. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    private HttpServer server;
    private PaymentClient client;

    private static String product(String id, int days, boolean plus, String method) {
        return "{\"productId\":\"" + id + "\",\"type\":\"subscription\",\"duration\":" + days + ",\"trialDuration\":0,"
                + "\"price\":{\"amount\":\"10\",\"currency\":\"RUB\"},\"paymentMethodTypes\":[\"" + method + "\"],"
                + "\"available\":true,\"trialAvailable\":false,\"plus\":" + plus + "}";
    }

    @Before
    public void setUp() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        String body = "{\"result\":{\"webPaymentUrl\":\"u\",\"nativeProducts\":["
                + product("month.plus", 30, true, "card") + "," + product("month.plus.2", 31, true, "card") + ","
                + product("month", 30, false, "card") + "," + product("year.plus", 365, true, "card") + ","
                + product("year.money", 365, false, "yandex-money") + "]}}";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        DebugNetworkConfig config = new DebugNetworkConfig();
        config.endPoint = new ApiEnvironment.EnvironmentUrls(url, url);
        KeyValue auth = new KeyValue() {
            @Override public String getKey() { return "token"; }
            @Override public String getValue() { return "uuid"; }
        };
        client = new PaymentClient(RuntimeEnvironment.getApplication(), "radio", auth, false, config, "testKey", null,
                (message, e) -> { });
    }

    @After
    public void tearDown() {
        server.stop(0);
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
