/*
 * Shows a themed bottom sheet where the user picks one of their saved payment cards for an offer
 * and payment method, or goes on to add a new card. onCreate wires a ChooseCardPresenter to a
 * ChooseCardView and to a listener implemented here, then starts loading cards, after which the
 * presenter drives the view. A card picked from the list, or returned by NewCardActivity through
 * onActivityResult, ends in onAutorizedCardSelected. That method packs the card with the offer,
 * method and email into a parcelable Result and sets it as this activity's result, which callers
 * read back with getResult.
 */
package ru.yandex.radio.ui.billing.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import unnamed.BoundCardInfo;
import unnamed.CardSubscription;
import unnamed.ChooseCardPresenter;
import unnamed.ChooseCardViewListener;
import unnamed.BottomSheets;
import unnamed.Offer;
import unnamed.Preconditions2;
import unnamed.ThemedActivity;
import unnamed.Theme;

public class ChooseCardActivity extends ThemedActivity {

    /**
     * The extras are read back in onCreate, where product and method must be non-null or creation
     * fails; uid may be null.
     */
    public static Intent newIntent(Context context, Offer product, CardSubscription method, String uid) {
        Intent intent = new Intent(context, ChooseCardActivity.class);
        intent.putExtra("extra.product", product);
        intent.putExtra("extraMethod", method);
        intent.putExtra("extraEmail", uid);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result closes this screen too, whatever the request code. This includes
        // NewCardActivity's default RESULT_CANCELED when the user backs out.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        // Request code 1 is the one NewCardActivity.start passes to startActivityForResult.
        if (requestCode == 1) {
            Pair<BoundCardInfo, String> cardEmailPair = NewCardActivity.extractCardAndEmail(data);
            if (presenter.listener != null) {
                presenter.listener.onCardSelected(cardEmailPair.first, cardEmailPair.second);
            }
        }
    }

    /**
     * Returns null if the intent carries no result extra.
     */
    public static Result getResult(Intent data) {
        return data.getParcelableExtra("extraResult");
    }

    @Override
    public final int themeResId(@NonNull Theme theme) {
        // Picks one of two style resources depending on whether the light theme is active.
        if (theme == Theme.LIGHT) return 2132017189;
        else return 2132017169;
    }

    @Override
    public void onBackPressed() {
        // Back first tries to hide the error view. Only when hide() reports that nothing was
        // hidden does the activity handle back normally.
        if (!sheet.errorView.hide()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.sheet = BottomSheets.attach(this, 2131623971,
            theme == Theme.LIGHT ? 2132017160 : 2132017166);

        Intent intent = getIntent();

        this.product = Preconditions2.checkNotNull((Offer) intent.getParcelableExtra("extra.product"));
        this.method = Preconditions2.checkNotNull((CardSubscription) intent.getParcelableExtra("extraMethod"));
        String uid = intent.getStringExtra("extraEmail");

        // The saved bundle is the same one onSaveInstanceState fills with the expanded flag, the
        // card list and the email.
        presenter = new ChooseCardPresenter(savedInstanceState, uid);
        presenter.view = new ChooseCardView(this, sheet, theme);
        // The view listener is set only after the view is constructed, which is why every callback
        // in ChooseCardView checks it for null.
        presenter.view.listener = new ChooseCardViewListener(presenter);
        presenter.updateView();
        // Assigned before fetchCards below, so loaded results and user actions can reach this
        // activity.
        presenter.listener = new ChooseCardPresenter.Listener() {

            @Override
            public void onClose() {
                ChooseCardActivity.this.finish();
            }

            @Override
            public void onCardSelected(@NonNull BoundCardInfo cardInfo, @NonNull String email) {
                ChooseCardActivity.this.onAutorizedCardSelected(cardInfo, email);
            }

            @Override
            public void onAddCard(@Nullable String email) {
                NewCardActivity.start(ChooseCardActivity.this, product, method, email);
            }
        };

        final View root = findViewById(android.R.id.content);
        //noinspection ConstantConditions
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                presenter.viewReady = true;
                presenter.updateView();
                return false;
            }
        });

        presenter.fetchCards();
    }

    private void onAutorizedCardSelected(@NonNull BoundCardInfo cardInfo, @NonNull String uid) {
        Intent intent = new Intent();
        // The result must be set before the activity finishes, or the caller does not receive it.
        Result result = new Result(product, method, cardInfo, uid);
        intent.putExtra("extraResult", result);
        setResult(RESULT_OK, intent);

        // When hideSheet() returns true, onClose is not called here; the sheet's hide listener in
        // ChooseCardView reports onDismiss instead. With no view, or when nothing was hidden, the
        // activity closes at once.
        if ((presenter.view == null || !presenter.view.sheet.hideSheet()) && presenter.listener != null) {
            // you're free to go
            presenter.listener.onClose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the view and unsubscribing keeps a pending card load from touching views of a
        // destroyed activity.
        presenter.view = null;
        if (presenter.subscription != null) {
            presenter.subscription.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("stateExpanded", presenter.expanded);
        if (presenter.cards != null) {
            // Copied into an ArrayList because putParcelableArrayList requires that type. The copy
            // is skipped while cards is still null.
            outState.putParcelableArrayList("stateMethods", new ArrayList<>(presenter.cards));
        }
        outState.putString("stateEmail", presenter.email);
    }

    private BottomSheets.BottomSheet sheet;

    private ChooseCardPresenter presenter;

    private Offer product;
    private CardSubscription method;

    /**
     * Carries the offer, payment method, chosen card and email back to the caller in the result
     * intent.
     */
    public static final class Result implements Parcelable {

        public final Offer product;
        public final CardSubscription method;
        public final BoundCardInfo card;
        public final String email;

        public Result(Offer product, CardSubscription method, BoundCardInfo card, String email) {
            this.product = product;
            this.method = method;
            this.card = card;
            this.email = email;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Result(Parcel) exactly; otherwise
            // values land in the wrong fields.
            dest.writeParcelable(product, flags);
            dest.writeParcelable(method, flags);
            dest.writeParcelable(card, flags);
            dest.writeString(email);
        }

        protected Result(Parcel in) {
            // Each parcelable is read with its own class's loader so the framework can instantiate
            // the concrete type.
            product = in.readParcelable(Offer.class.getClassLoader());
            method = in.readParcelable(CardSubscription.class.getClassLoader());
            card = in.readParcelable(BoundCardInfo.class.getClassLoader());
            email = in.readString();
        }

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }
}
