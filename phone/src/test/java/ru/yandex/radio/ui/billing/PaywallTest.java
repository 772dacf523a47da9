package ru.yandex.radio.ui.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import com.yandex.strannik.internal.ui.router.RouterActivity;

import ru.yandex.radio.R;
import ru.yandex.radio.sdk.model.user.RadioAccount;
import ru.yandex.radio.sdk.model.user.Subscription;
import ru.yandex.radio.ui.ScreensFixture;
import ru.yandex.radio.ui.TimerScreenTest;
import ru.yandex.radio.ui.billing.card.ChooseCardActivity;
import ru.yandex.radio.ui.restrictions.NoServiceActivity;
import rx.Observable;
import unnamed.App;
import unnamed.AppComponent2;
import unnamed.AuthData;
import unnamed.AuthSource;
import ru.yandex.radio.ui.billing.plus.YandexPlusBenefitsActivity;
import unnamed.Offer;
import unnamed.PaymentClient;
import unnamed.PurchaseFunnel;
import unnamed.ScriptedBackend;
import unnamed.User;

/**
 * The paywall lists the unpaid backend's offers; an offer's card product leads to the card choice. An account
 * with a subscription, one without the service, and a backend with no offer for sale lead elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PaywallTest.PaywallApp.class)
public class PaywallTest {
    /** The payment backend's account status, with the given subscriptions. */
    private static final String ACCOUNT = "{\"result\":{\"account\":{\"uid\":\"1001\",\"login\":\"listener\"},"
            + "\"plus\":{\"hasPlus\":false,\"isTutorialCompleted\":false},\"subscription\":{%s}}}";

    /** The screens' app, whose component a test may give another user source or payment client. */
    public static class PaywallApp extends TimerScreenTest.RadioApp {
        AppComponent2 replaced;

        @Override
        public AppComponent2 getComponent() {
            return replaced != null ? replaced : super.getComponent();
        }
    }

    @Rule
    public final ScreensFixture app = new ScreensFixture();

    private static SubscriptionActivity openPaywall() {
        Intent intent = SubscriptionActivity.createIntent(RuntimeEnvironment.getApplication(), "no_limits",
                PurchaseFunnel.AlertType.PROFILE, null);
        return Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
    }

    /** The app's component with the given user source and payment client. */
    private void replace(AuthSource users, PaymentClient payment) {
        AppComponent2 c = app.component;
        ((PaywallApp) App.getInstance()).replaced = new AppComponent2(c.cacheStore, c.settings, c.stations, c.playback,
                users, payment, c.appearances, c.experimentManager);
    }

    @Test
    public void anOfferLeadsThroughItsCardProductToTheCardChoice() throws Exception {
        app.signIn();
        SubscriptionActivity activity = openPaywall();
        RecyclerView offers = activity.findViewById(R.id.product_list);
        ScreensFixture.waitFor(() -> offers.getChildCount() > 0);

        offers.getChildAt(0).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent methods = shadow.getNextStartedActivity();
        assertEquals(OfferProductsListActivity.class.getName(), methods.getComponent().getClassName());

        Offer offer = methods.getParcelableExtra("extra.product");
        shadow.receiveResult(methods, Activity.RESULT_OK, new Intent().putExtra("extra.product", offer)
                .putExtra("extraMethod", offer.getProducts().iterator().next()));
        Intent cards = shadow.getNextStartedActivity();
        assertEquals(ChooseCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(offer.getProducts().iterator().next().id,
                ((unnamed.ProductSpec) cards.getParcelableExtra("extraMethod")).id);
    }

    @Test
    public void theOffersMonthLongTrialReadsAsOneMonth() throws Exception {
        app.signIn();
        RecyclerView offers = openPaywall().findViewById(R.id.product_list);
        ScreensFixture.waitFor(() -> offers.getChildCount() > 0);
        assertEquals("1 month free", ((TextView) offers.getChildAt(0).findViewById(R.id.item_purchase_title)).getText().toString());
    }

    @Test
    public void anAccountThatHasASubscriptionGetsTheOldSubscriptionScreen() throws Exception {
        app.signIn();
        try (ScriptedBackend payment = new ScriptedBackend()) {
            // Paid in test code alone: days left of a subscription bought elsewhere.
            payment.bodyOf = path -> String.format(ACCOUNT, "\"nonAutoRenewableRemainder\":{\"days\":30}");
            replace(app.component.repository, payment.client());
            SubscriptionActivity activity = openPaywall();
            ScreensFixture.waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
            assertEquals(SubscriptionOldActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withNoOfferForSaleTheProductIsUnavailable() throws Exception {
        app.signIn();
        try (ScriptedBackend payment = new ScriptedBackend()) {
            payment.bodyOf = path -> path.endsWith("/settings") ? "{\"result\":{\"webPaymentUrl\":\"u\",\"nativeProducts\":[]}}"
                    : String.format(ACCOUNT, "");
            replace(app.component.repository, payment.client());
            SubscriptionActivity activity = openPaywall();
            ScreensFixture.waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
            assertEquals(activity.getString(R.string.product_unavailable), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aListenerWithoutTheServiceGetsTheNoServiceScreen() throws Exception {
        User user = new User() {
            public AuthData getAuthData() { return new AuthData(1001, "token-listener"); }
            public RadioAccount getRadioAccount() { return new RadioAccount(new Date(), "1001", "listener", "Listener", "Listener", false, true); }
            public boolean hasAuthData() { return true; }
            public Subscription getSubscription() { return Subscription.NONE; }
        };
        replace(new AuthSource() {
            public void setAuthData(AuthData data) { }
            public Observable<User> observeUser() { return Observable.just(user); }
            public User getUser() { return user; }
            public Observable<User> userStream() { return observeUser(); }
        }, app.component.queue);
        SubscriptionActivity activity = openPaywall();
        ScreensFixture.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(NoServiceActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlusRowOpensTheBenefitsTheRadioApiGives() throws Exception {
        app.signIn();
        SubscriptionActivity activity = openPaywall();
        View plus = activity.findViewById(R.id.plus_benefits);
        ScreensFixture.waitFor(() -> plus.getVisibility() == View.VISIBLE);

        plus.performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        YandexPlusBenefitsActivity benefits = Robolectric.buildActivity(YandexPlusBenefitsActivity.class, opened).setup().get();
        RecyclerView list = benefits.findViewById(2131427697);
        // The title row, then one row a benefit.
        ScreensFixture.waitFor(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());
        assertEquals("Без ограничений", ((TextView) list.getChildAt(1).findViewById(2131427837)).getText().toString());
        assertEquals("Без рекламы", ((TextView) list.getChildAt(2).findViewById(2131427837)).getText().toString());
    }

    @Test
    public void aListenerWhoIsNotSignedInIsOfferedTheLoginFirst() throws Exception {
        app.passport();
        SubscriptionActivity activity = openPaywall();
        View login = activity.findViewById(R.id.layout_login);
        ScreensFixture.waitFor(() -> login.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_products).getVisibility());

        activity.findViewById(R.id.button_login).performClick();
        Intent router = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), router.getComponent().getClassName());
    }
}
