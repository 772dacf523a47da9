package ru.yandex.radio.ui.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import radioapi.RadioApiServer;
import ru.yandex.radio.R;
import ru.yandex.radio.ui.TimerScreenTest;
import ru.yandex.radio.ui.billing.card.ChooseCardActivity;
import ru.yandex.radio.ui.billing.card.NewCardActivity;
import standin.PaymentBackend;
import unnamed.App;
import unnamed.AppComponent2;
import unnamed.AuthData;
import unnamed.BoundCardInfo;
import unnamed.CardSubscription;
import unnamed.Offer;
import unnamed.Options;

/** The card-subscription screens against the payment backend stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class PurchaseScreensTest {
    private PaymentBackend backend;
    private RadioApiServer radio;
    private AppComponent2 component;

    @Before
    public void setUp() throws Exception {
        // A device always has an id; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        backend = PaymentBackend.start();
        radio = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0);
        System.setProperty("payment.api.url", backend.apiUrl());
        System.setProperty("radio.api.url", radio.baseUrl());
        component = App.getInstance().getComponent();
        component.repository.setAuthData(new AuthData(1001, "token-listener"));
    }

    @After
    public void tearDown() {
        // Butterknife's click debounce re-enables clicks for every later test on a main-looper post.
        ShadowLooper.idleMainLooper();
        System.clearProperty("payment.api.url");
        System.clearProperty("radio.api.url");
        backend.close();
        radio.stop();
    }

    private Offer offer() {
        return component.queue.getProducts(new Options(false, false, new String[0], (byte) 0)).offers.get(0);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theMethodsSheetListsTheOffersCardProductAndHandsTheChoiceBack() throws Exception {
        Offer offer = offer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferProductsListActivity.class)
                .putExtra("extra.product", offer);
        OfferProductsListActivity activity = Robolectric.buildActivity(OfferProductsListActivity.class, intent)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.product_list_cards);
        waitFor(() -> list.getChildCount() > 0);

        assertEquals(1, list.getChildCount());
        assertEquals(activity.getString(R.string.text_credit_card),
                ((TextView) list.getChildAt(0).findViewById(R.id.item_payment_method_title)).getText().toString());
        list.getChildAt(0).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("plus.month.trial", OfferProductsListActivity.parseResult(result).method.id);
    }

    @Test
    public void theReceiptEmailIsCheckedBeforeItIsHandedBack() {
        Offer offer = offer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestEmailActivity.class)
                .putExtra("extraOffer", offer).putExtra("extraMethod", offer.getProducts().iterator().next())
                .putExtra("extraCard", new BoundCardInfo("card-1", "411111****1111", "Visa"));
        RequestEmailActivity activity = Robolectric.buildActivity(RequestEmailActivity.class, intent).setup().get();
        EditText email = activity.findViewById(R.id.email_view_email);
        Button done = activity.findViewById(R.id.email_view_done);

        email.setText("listener");
        done.performClick();
        assertEquals(activity.getString(R.string.email_error_invalid), email.getError().toString());
        assertFalse(activity.isFinishing());

        email.setText("listener@example.com");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        done.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("listener@example.com",
                RequestEmailActivity.parseResult(Shadows.shadowOf(activity).getResultIntent()).email);
    }

    @Test
    public void withNoBoundCardChoosingACardLeadsToTheNewCardForm() throws Exception {
        Offer offer = offer();
        Intent intent = ChooseCardActivity.newIntent(RuntimeEnvironment.getApplication(), offer,
                (CardSubscription) offer.getProducts().iterator().next(), null);
        ChooseCardActivity activity = Robolectric.buildActivity(ChooseCardActivity.class, intent).setup().get();
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCardActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theUnpaidBackendRefusesToBindANewCardAndTheFormShowsTheError() throws Exception {
        Offer offer = offer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardActivity.class)
                .putExtra("extraProduct", offer).putExtra("extraMethod", offer.getProducts().iterator().next())
                .putExtra("extraEmail", "listener@example.com");
        NewCardActivity activity = Robolectric.buildActivity(NewCardActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.card_number)).setText("4111111111111111");
        ((EditText) activity.findViewById(R.id.card_date)).setText("12/40");
        ((EditText) activity.findViewById(R.id.card_cvc)).setText("123");
        int requests = backend.requestCount();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        activity.findViewById(R.id.card_done).performClick();
        TextView title = activity.findViewById(R.id.bottom_sheet_title);
        waitFor(() -> backend.requestCount() > requests && title.getText().length() > 0);

        assertEquals(activity.getString(R.string.card_binding_error_title), title.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPurchaseRefusedByTheUnpaidBackendShowsItsError() throws Exception {
        Offer offer = offer();
        CardSubscription product = (CardSubscription) offer.getProducts().iterator().next();
        Intent intent = BuyProductActivity.createIntent(RuntimeEnvironment.getApplication(), offer, product,
                new BoundCardInfo("card-1", "411111****1111", "Visa"), "listener@example.com");
        BuyProductActivity activity = Robolectric.buildActivity(BuyProductActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.bottom_sheet_title);
        waitFor(() -> title.getText().length() > 0);

        // The client throws a refused order, so the sheet shows the general payment error.
        assertEquals(activity.getString(R.string.error_title_generic), title.getText().toString());
        assertEquals(activity.getString(R.string.error_subtitle_generic),
                ((TextView) activity.findViewById(R.id.bottom_sheet_subtitle)).getText().toString());
        TextView retry = activity.findViewById(R.id.bottom_sheet_action);
        assertEquals(activity.getString(R.string.error_text_button), retry.getText().toString());
        assertFalse(activity.isFinishing());

        // Retry orders again from the start; the backend refuses again.
        int requests = backend.requestCount();
        retry.performClick();
        waitFor(() -> backend.requestCount() > requests);
        assertEquals(requests + 1, backend.requestCount());
    }
}
