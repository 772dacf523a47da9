package ru.yandex.radio.ui.billing;

import static org.junit.Assert.assertEquals;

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

import com.yandex.strannik.internal.ui.router.RouterActivity;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.ScreensFixture;
import ru.yandex.radio.ui.TimerScreenTest;
import ru.yandex.radio.ui.billing.card.ChooseCardActivity;
import ru.yandex.radio.ui.billing.plus.YandexPlusBenefitsActivity;
import unnamed.Offer;
import unnamed.PurchaseFunnel;

/** The paywall lists the unpaid backend's offers; an offer's card product leads to the card choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class PaywallTest {
    @Rule
    public final ScreensFixture app = new ScreensFixture();

    /** The paywall as the profile opens it. */
    private static SubscriptionActivity paywall() {
        Intent intent = SubscriptionActivity.createIntent(RuntimeEnvironment.getApplication(), "no_limits",
                PurchaseFunnel.AlertType.PROFILE, null);
        return Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
    }

    @Test
    public void anOfferLeadsThroughItsCardProductToTheCardChoice() throws Exception {
        app.signIn();
        SubscriptionActivity activity = paywall();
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
    public void thePlusRowOpensTheBenefitsTheRadioApiGives() throws Exception {
        app.signIn();
        SubscriptionActivity activity = paywall();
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
        SubscriptionActivity activity = paywall();
        View login = activity.findViewById(R.id.layout_login);
        ScreensFixture.waitFor(() -> login.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_products).getVisibility());

        activity.findViewById(R.id.button_login).performClick();
        Intent router = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), router.getComponent().getClassName());
    }
}
