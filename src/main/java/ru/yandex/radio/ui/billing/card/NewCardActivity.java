/*
 * Hosts the form for entering a new payment card and hands the card and email back to whoever
 * started it for a result. start launches it with request code 1. onCreate builds a
 * NewCardPresenter from the offer, method and optional email extras, attaches a NewCardView and
 * starts the presenter. The presenter's listener turns an added card into a RESULT_OK intent that
 * extractCardAndEmail reads; any other exit leaves the default RESULT_CANCELED.
 */
package ru.yandex.radio.ui.billing.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.yandex.metrica.YandexMetrica;

import unnamed.BoundCardInfo;
import unnamed.CardSubscription;
import unnamed.NewCardPresenter;
import unnamed.NewCardViewListener;
import unnamed.Offer;
import unnamed.Preconditions2;
import unnamed.ThemedActivity;

/**
 * Screen that allows user to enter payment card number.
 */
public class NewCardActivity extends ThemedActivity {

    /**
     * Extract card & email information from the result {@link Intent}.
     *
     * @param data result intent of the activity
     * @return pair
     */
    public static Pair<BoundCardInfo, String> extractCardAndEmail(Intent data) {
        // Either part is null if the intent lacks the matching extra.
        return new Pair<>((BoundCardInfo) data.getParcelableExtra("extraCard"),
            data.getStringExtra("extraEmail"));
    }

    /**
     * Start the activity.
     */
    public static void start(@NonNull Activity activity, Offer product, CardSubscription method, @Nullable String uid) {
        Intent intent = new Intent(activity, NewCardActivity.class);
        intent.putExtra("extraProduct", product);
        intent.putExtra("extraMethod", method);
        intent.putExtra("extraEmail", uid);
        // ChooseCardActivity.onActivityResult checks for this request code.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        // The view is null once onDestroy has run. hide() returning true means the error view was
        // showing and this back press was used to close it.
        if (presenter.view != null && presenter.view.errorView.hide()) {
            // error view closed
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Reported only on first creation, not when the activity is recreated from saved
            // state.
            YandexMetrica.reportEvent("Purchase_BindCard");
        }

        setContentView(2131623970);
        // Default result, so leaving without adding a card reports cancellation, and
        // ChooseCardActivity then finishes too.
        setResult(RESULT_CANCELED);

        Bundle extras = Preconditions2.checkNotNull(getIntent().getExtras());

        final Offer product = Preconditions2.checkNotNull((Offer) extras.getParcelable("extraProduct"));
        final CardSubscription method = Preconditions2.checkNotNull((CardSubscription) extras.getParcelable("extraMethod"));
        final String uid = extras.getString("extraEmail");

        presenter = new NewCardPresenter(product, method, uid);
        presenter.listener = (card, email) -> {
            // return card to sender
            Intent data = new Intent();
            // These keys are the ones extractCardAndEmail reads.
            data.putExtra("extraCard", card);
            data.putExtra("extraEmail", email);
            setResult(RESULT_OK, data);
            finish();
        };

        if (presenter.card != null) {
            // we have card already
            presenter.listener.onCardAdded(presenter.card, Preconditions2.checkNotNull(presenter.email));
        }

        if (savedInstanceState != null) {
            // A saved email replaces any email the presenter holds, keeping what the user had
            // before recreation.
            presenter.email = savedInstanceState.getString("stateEmail");
        }

        // prepare view
        presenter.view = new NewCardView(this, findViewById(android.R.id.content));
        presenter.view.listener = new NewCardViewListener(presenter);
        // The view and its listener must be in place before start runs.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.view = null;
        if (presenter.subscription != null) {
            presenter.subscription.unsubscribe();
            // Cleared so the presenter no longer holds the finished subscription.
            presenter.subscription = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("stateEmail", presenter.email);
    }

    private NewCardPresenter presenter;
}
