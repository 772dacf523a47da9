/*
 * Runs the subscription purchase flow. onCreate builds a SubscriptionPresenter from the intent
 * extras and any saved state, then gives it a Router whose methods start the next screen. It also
 * attaches a SubscriptionView, whose clicks reach the presenter through a ViewListener. Each later
 * step comes back through onActivityResult, which unpacks the result and asks the presenter's
 * router for the next screen: product list, card choice, email request, purchase, then success or
 * close. The presenter belongs to this activity; onDestroy detaches its view and cancels its
 * subscriptions, and onSaveInstanceState stores its products and trial flag for the next onCreate.
 */
package ru.yandex.radio.ui.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.HashMap;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.billing.card.ChooseCardActivity;
import ru.yandex.radio.ui.billing.plus.YandexPlusBenefitsActivity;
import ru.yandex.radio.ui.restrictions.NoServiceActivity;

import unnamed.BoundCardInfo;
import unnamed.CardSubscription;
import unnamed.Offer;
import unnamed.PriceFormatter;
import unnamed.ProductSpec;
import unnamed.Preconditions2;
import unnamed.PurchaseFunnel;
import unnamed.ResultActivity;
import unnamed.SubscriptionPresenter;

/**
 * Activity hosting the subscription offers screen.
 */
public class SubscriptionActivity extends ResultActivity {

    /**
     * Created in onCreate and read by onActivityResult, onDestroy, onPause and
     * onSaveInstanceState, so those callbacks assume onCreate has already run.
     */
    private SubscriptionPresenter presenter;

    /**
     * Kept only so openOldSubscription can pass the same "key.from" value on to
     * SubscriptionOldActivity.
     */
    private String fromSource;

    /**
     * Packs the three launch parameters under the keys onCreate reads back; the two enum values go
     * in as Serializable extras and are cast back there.
     */
    public static Intent createIntent(Context context, String from,
                                      PurchaseFunnel.AlertType alertType, PurchaseFunnel.PermissionType permission) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        intent.putExtra("key.from", from);
        intent.putExtra("extraAlertType", alertType);
        intent.putExtra("extraPermission", permission);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step stops the flow and leaves this screen as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Result from the product list: reports the chosen product and moves on to card selection.
        if (requestCode == 1) {
            // result.product holds the Offer and result.method the ProductSpec; both are used
            // below.
            OfferProductsListActivity.ActivityResult result = OfferProductsListActivity.parseResult(data);
            SubscriptionPresenter subscriptionPresenter = this.presenter;
            Offer offer = result.product;
            ProductSpec productSpec = result.method;
            // Metrics event with the product id, the price formatted by PriceFormatter, and the
            // offer priority under "days".
            HashMap<String, Object> params = new HashMap<>();
            params.put("productId", productSpec.id);
            params.put("price", PriceFormatter.format(productSpec.price));
            params.put("days", offer.getPriority());
            YandexMetrica.reportEvent("Purchase_ProductChosen", params);
            // Uses the same alert type, permission and trial flag as the completed and closed
            // funnel reports in this class.
            PurchaseFunnel.reportProductSelected(subscriptionPresenter.alertType, subscriptionPresenter.permission, productSpec, subscriptionPresenter.trialAvailable);
            // The router is null-checked here and below; without a router the step is only
            // reported and no screen opens.
            if (subscriptionPresenter.router != null) {
                // Only card subscriptions go on; no email is known yet, so ChooseCardActivity gets
                // null.
                if (productSpec instanceof CardSubscription) {
                    subscriptionPresenter.router.openChooseCard(offer, (CardSubscription) productSpec, null);
                    return;
                }
                // Any other ProductSpec subtype ends the flow here.
                Preconditions2.fail("Unhandled product type: " + productSpec.getClass().getSimpleName());
            }
        } else if (requestCode == 2) {
            // Request code 2 is the code openChooseCard uses to start ChooseCardActivity.
            ChooseCardActivity.Result result = ChooseCardActivity.getResult(data);
            SubscriptionPresenter subscriptionPresenter = this.presenter;
            if (subscriptionPresenter.router != null) {
                // Without an email, the email screen comes first; its result arrives as request
                // code 3 and then goes to the purchase with the entered email.
                if (result.email == null) {
                    subscriptionPresenter.router.openRequestEmail(result.product, result.method, result.card);
                    return;
                }
                subscriptionPresenter.router.openBuyProduct(result.product, result.method, result.card, result.email);
            }
        } else if (requestCode == 3) {
            // Passes the offer, product, card and entered email on unchanged.
            RequestEmailActivity.ActivityResult result = RequestEmailActivity.parseResult(data);
            SubscriptionPresenter subscriptionPresenter = this.presenter;
            if (subscriptionPresenter.router != null) {
                subscriptionPresenter.router.openBuyProduct(result.product, result.method, result.card, result.email);
            }
        } else if (requestCode == 4) {
            // Request code 4 is the code openBuyProduct uses to start BuyProductActivity; the
            // outcome picks the next move.
            BuyProductActivity.PurchaseResult result2 = BuyProductActivity.getResult(data);
            SubscriptionPresenter subscriptionPresenter = this.presenter;
            switch (result2.outcome) {
                case SUCCESS:
                    // Only a successful purchase is reported as completed, before the success
                    // screen opens.
                    PurchaseFunnel.reportPurchaseCompleted(subscriptionPresenter.alertType, subscriptionPresenter.permission, result2.product, subscriptionPresenter.trialAvailable);
                    if (subscriptionPresenter.router != null) {
                        subscriptionPresenter.router.openSuccess();
                        return;
                    }
                    break;
                // A pending or already-bought purchase closes this screen without showing the
                // success screen.
                case ALREADY_PENDING:
                case ALREADY_PURCHASED:
                    if (subscriptionPresenter.router != null) {
                        subscriptionPresenter.router.onClose();
                        return;
                    }
                    break;
                // Starts card selection again for the same offer and product, passing the email
                // from the purchase attempt.
                case CHANGE_CARD:
                    if (subscriptionPresenter.router != null) {
                        subscriptionPresenter.router.openChooseCard(result2.offer, result2.product, result2.email);
                    }
                    break;
                // Any other outcome leaves this screen as it is.
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The presenter also receives this value below; this copy is for openOldSubscription.
        this.fromSource = intent.getStringExtra("key.from");
        setContentView(R.layout.activity_subscription);
        // savedInstanceState is null on first launch; otherwise it holds the "stateProducts" and
        // "stateTrial" entries written in onSaveInstanceState.
        this.presenter = new SubscriptionPresenter(
                savedInstanceState,
                intent.getStringExtra("key.from"),
                (PurchaseFunnel.AlertType) intent.getSerializableExtra("extraAlertType"),
                (PurchaseFunnel.PermissionType) intent.getSerializableExtra("extraPermission")
        );
        // The router and the view are assigned before start(), so both are in place when the
        // presenter begins.
        this.presenter.router = new SubscriptionPresenter.Router() {
            @Override
            public final void onClose() {
                SubscriptionActivity.this.finish();
            }

            @Override
            public final void onNoService() {
                NoServiceActivity.start(SubscriptionActivity.this);
            }

            @Override
            public final void onRetry() {
                // Retry maps to the login flow of the inherited controller.
                SubscriptionActivity.this.controller.startLogin();
            }

            @Override
            public final void onProductUnavailable() {
                Toast.makeText(SubscriptionActivity.this, SubscriptionActivity.this.getString(R.string.product_unavailable), Toast.LENGTH_LONG).show();
                // Shows the message and closes the screen at once; the Toast stays on screen after
                // the activity is gone.
                SubscriptionActivity.this.finish();
            }

            @Override
            public final void openRequestEmail(Offer product, CardSubscription method, BoundCardInfo card) {
                RequestEmailActivity.start(SubscriptionActivity.this, product, method, card);
            }

            @Override
            public final void openSuccess() {
                SuccessPayActivity.start(SubscriptionActivity.this);
            }

            @Override
            public final void openOldSubscription() {
                SubscriptionActivity subscriptionActivity = SubscriptionActivity.this;
                // Replaces this screen: the old-subscription screen starts with the same source,
                // and this one finishes.
                subscriptionActivity.startActivity(SubscriptionOldActivity.createIntent(subscriptionActivity, SubscriptionActivity.this.fromSource));
                SubscriptionActivity.this.finish();
            }

            @Override
            public final void openPlusBenefits() {
                SubscriptionActivity subscriptionActivity = SubscriptionActivity.this;
                // Unlike openOldSubscription, this screen stays underneath.
                subscriptionActivity.startActivity(YandexPlusBenefitsActivity.createIntent(SubscriptionActivity.this));
            }

            @Override
            public final void openOfferProducts(Offer offer) {
                OfferProductsListActivity.start(SubscriptionActivity.this, offer);
            }

            @Override
            public final void openChooseCard(Offer product, CardSubscription method, String email) {
                SubscriptionActivity subscriptionActivity = SubscriptionActivity.this;
                // Code 2 sends the result to the ChooseCardActivity branch of onActivityResult.
                subscriptionActivity.startActivityForResult(ChooseCardActivity.newIntent(subscriptionActivity, product, method, email), 2);
            }

            @Override
            public final void openBuyProduct(Offer product, CardSubscription method, BoundCardInfo card, String email) {
                SubscriptionActivity subscriptionActivity = SubscriptionActivity.this;
                // Code 4 sends the result to the purchase-outcome switch in onActivityResult.
                subscriptionActivity.startActivityForResult(BuyProductActivity.createIntent(subscriptionActivity, product, method, card, email), 4);
            }
        };
        // The view binds to the activity's content root, so setContentView must run first.
        this.presenter.view = new SubscriptionView(this, findViewById(android.R.id.content));
        // Clicks in the view reach the presenter only through this listener; the view drops them
        // until it is set.
        this.presenter.view.listener = new SubscriptionPresenter.ViewListener(this.presenter);
        this.presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view and cancels both subscriptions; each field is nulled, so a second pass
        // skips it.
        this.presenter.view = null;
        if (this.presenter.productsSubscription != null) {
            this.presenter.productsSubscription.unsubscribe();
            this.presenter.productsSubscription = null;
        }
        if (this.presenter.loginSubscription != null) {
            this.presenter.loginSubscription.unsubscribe();
            this.presenter.loginSubscription = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only when the activity is really leaving, not on every move to the background.
        if (isFinishing()) {
            SubscriptionPresenter subscriptionPresenter = this.presenter;
            YandexMetrica.reportEvent("Purchase_StartScreen_Closed");
            PurchaseFunnel.reportClosed(subscriptionPresenter.alertType, subscriptionPresenter.permission, subscriptionPresenter.trialAvailable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SubscriptionPresenter subscriptionPresenter = this.presenter;
        // Copied into an ArrayList because the Bundle takes only that type; missing products leave
        // the key out.
        if (subscriptionPresenter.products != null) {
            outState.putParcelableArrayList("stateProducts", new ArrayList<>(subscriptionPresenter.products));
        }
        // trialAvailable is a Boolean; null means not yet known and is not saved.
        if (subscriptionPresenter.trialAvailable != null) {
            outState.putBoolean("stateTrial", subscriptionPresenter.trialAvailable);
        }
    }
}
