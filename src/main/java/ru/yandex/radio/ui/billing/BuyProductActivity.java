/*
 * Shows a dialog-themed purchase screen for one card subscription and reports how it ended. A
 * caller builds the launch intent with createIntent and reads the outcome with getResult. onCreate
 * builds a PurchasePresenter from the four extras and any saved state, then attaches the bottom
 * sheet view and a listener that maps each presenter callback to a PurchaseOutcome.
 * onSaveInstanceState carries the presenter's state across recreation, and onDestroy releases its
 * view, subscriptions and pending timeout.
 */
package ru.yandex.radio.ui.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

import ru.yandex.radio.R;

import unnamed.App;
import unnamed.BoundCardInfo;
import unnamed.CardSubscription;
import unnamed.Offer;
import unnamed.Preconditions2;
import unnamed.PriceFormatter;
import unnamed.PurchaseBottomSheet;
import unnamed.PurchasePresenter;
import unnamed.PaymentClient2;
import unnamed.PurchaseBottomSheetCallbacks;
import unnamed.Theme;
import unnamed.ThemedActivity;

public class BuyProductActivity extends ThemedActivity {

    private PurchasePresenter presenter;
    private Offer offer;
    private CardSubscription product;
    private String email;

    /**
     * onCreate reads all four values back under these keys and checks each with
     * Preconditions2.checkNotNull, so card and email are expected to be present.
     */
    public static Intent createIntent(final Context context, final Offer offer, final CardSubscription product,
                                      final BoundCardInfo card, final String email) {
        final Intent builder = new Intent(context, BuyProductActivity.class);
        builder.putExtra("extraOffer", offer);
        builder.putExtra("extraProduct", product);
        builder.putExtra("extraCard", card);
        builder.putExtra("extraEmail", email);
        return builder;
    }

    /**
     * Reads the PurchaseResult that the listener callbacks attach; the canceled paths attach no
     * intent, so this applies only to RESULT_OK data.
     */
    public static PurchaseResult getResult(final Intent intent) {
        return Preconditions2.checkNotNull(intent.getParcelableExtra("result"));
    }

    @Override
    public final int themeResId(final Theme theme) {
        // Any theme other than LIGHT uses the default dialog style.
        return (theme == Theme.LIGHT) ? R.style.AppTheme_Dialog_Light : R.style.AppTheme_Dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_purchase);
        // Set first, so that a back press or any exit before a presenter callback reports
        // cancellation.
        setResult(RESULT_CANCELED);
        final Intent intent = getIntent();
        offer = Preconditions2.checkNotNull(intent.getParcelableExtra("extraOffer"));
        product = Preconditions2.checkNotNull(intent.getParcelableExtra("extraProduct"));
        final BoundCardInfo card = Preconditions2.checkNotNull(intent.getParcelableExtra("extraCard"));
        email = Preconditions2.checkNotNull(intent.getStringExtra("extraEmail"));
        // Analytics is sent only on a fresh start, not when the activity is recreated from saved
        // state. "days" takes the offer's getPriority value as it stands.
        if (savedInstanceState == null) {
            final HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("productId", product.id);
            attributes.put("price", PriceFormatter.format(product.price));
            attributes.put("days", offer.getPriority());
            attributes.put("trial", product.trialAvailable ? "available" : "not_available");
            YandexMetrica.reportEvent("Purchase_Payment_Started", attributes);
        }
        // savedInstanceState carries the state and order written in onSaveInstanceState into the
        // new presenter.
        presenter = new PurchasePresenter(new PaymentClient2(App.getInstance().getComponent().queue), offer,
                product, card, email, savedInstanceState);

        presenter.view = new PurchaseBottomSheet(this, findViewById(R.id.bottomSheet));
        presenter.view.listener = new PurchaseBottomSheetCallbacks(presenter);
        presenter.updateView();
        presenter.listener = new PurchasePresenter.PurchaseListener() {
            @Override
            public final void onSuccess() {
                final Intent result = new Intent();
                result.putExtra("result",
                        new PurchaseResult(PurchaseOutcome.SUCCESS, offer, product, email));
                // Every outcome except cancel returns RESULT_OK with a PurchaseResult; only the
                // outcome differs, and offer, product and email are echoed back.
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public final void onCardError() {
                final Intent result = new Intent();
                result.putExtra("result",
                        new PurchaseResult(PurchaseOutcome.CHANGE_CARD, offer, product, email));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public final void onPending() {
                // The pending and already-purchased paths show the same string resource as a long
                // toast before returning.
                Toast.makeText(BuyProductActivity.this,
                        getString(2131952157), Toast.LENGTH_LONG).show();
                final Intent result = new Intent();
                result.putExtra("result",
                        new PurchaseResult(PurchaseOutcome.ALREADY_PENDING, offer, product, email));

                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public final void onPurchased() {
                // The canceled result set here is replaced by the RESULT_OK result below before
                // finish.
                setResult(RESULT_CANCELED);
                Toast.makeText(BuyProductActivity.this,
                        getString(2131952157), Toast.LENGTH_LONG).show();
                final Intent result = new Intent();
                result.putExtra("result",
                        new PurchaseResult(PurchaseOutcome.ALREADY_PURCHASED, offer, product, email));
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public final void onCancel() {
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        // Runs last, re-applying the presenter's current state, which may be the restored one, now
        // that both the view and the listener are attached.
        presenter.setState(presenter.state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detach the view and release what the presenter holds
        if (presenter.view != null) {
            presenter.view = null;
        }
        if (presenter.disposable != null) {
            presenter.disposable.unsubscribe();
        }
        // Removing the subscriber needs both references; both are nulled afterwards whether or not
        // the removal ran.
        if (presenter.subscription != null && presenter.subscriber != null) {
            presenter.subscription.removeListener(presenter.subscriber);
        }
        presenter.subscription = null;
        presenter.subscriber = null;
        // Drops the pending timeout callback so it does not run after the activity is destroyed.
        if (presenter.handler != null) {
            presenter.handler.removeCallbacks(presenter.timeoutRunnable);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("presenterState", presenter.state);
        outState.putParcelable("presenterOrder", presenter.order);
    }

    /**
     * Outcomes carried by a RESULT_OK result; cancellation has no constant and is signalled by
     * RESULT_CANCELED instead.
     */
    public enum PurchaseOutcome {
        SUCCESS, ALREADY_PENDING, ALREADY_PURCHASED, CHANGE_CARD
    }

    public static final class PurchaseResult implements Parcelable {
        public static final Creator<PurchaseResult> CREATOR = new Creator<PurchaseResult>() {
            @Override
            public PurchaseResult createFromParcel(Parcel in) {
                return new PurchaseResult(in);
            }

            @Override
            public PurchaseResult[] newArray(int size) {
                return new PurchaseResult[size];
            }
        };

        public final PurchaseOutcome outcome;
        public final Offer offer;
        public final CardSubscription product;
        public final String email;

        public PurchaseResult(final PurchaseOutcome outcome, final Offer offer,
                              final CardSubscription product, final String email) {
            this.outcome = outcome;
            this.offer = offer;
            this.product = product;
            this.email = email;
        }

        /**
         * Fields are read in the same order writeToParcel writes them (offer, product, email,
         * outcome); changing one side alone corrupts every field after it.
         */
        protected PurchaseResult(Parcel in) {
            offer = in.readParcelable(Offer.class.getClassLoader());
            product = in.readParcelable(CardSubscription.class.getClassLoader());
            email = in.readString();
            outcome = (PurchaseOutcome) in.readSerializable();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(final Parcel dest, final int flags) {
            dest.writeParcelable(offer, flags);
            dest.writeParcelable(product, flags);
            dest.writeString(email);
            dest.writeSerializable(outcome);
        }
    }
}
