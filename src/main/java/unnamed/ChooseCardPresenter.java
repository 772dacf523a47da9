package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.radio.ui.billing.card.ChooseCardView;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the user's bound cards and receipt email, and shows the cards once the sheet is laid out.
 * With no bound card the user goes straight to the new-card form.
 */
public final class ChooseCardPresenter {

    public interface Listener {
        void onClose();

        void onCardSelected(BoundCardInfo cardInfo, String email);

        void onAddCard(String email);
    }

    public ChooseCardView view;
    public Listener listener;
    public boolean viewReady;
    public boolean expanded;
    public List<BoundCardInfo> cards;
    public String email;
    public rx.Subscription subscription;

    public ChooseCardPresenter(final Bundle savedInstanceState, final String email) {
        this.email = email;
        if (savedInstanceState != null) {
            expanded = savedInstanceState.getBoolean("stateExpanded");
            cards = savedInstanceState.getParcelableArrayList("stateMethods");
            this.email = savedInstanceState.getString("stateEmail", email);
        }
    }

    public void updateView() {
        if (view == null || !viewReady || cards == null) {
            return;
        }
        view.setCards(cards);
        if (expanded) {
            view.showCards();
        } else {
            expanded = true;
            view.showWithAnimation();
        }
    }

    public void fetchCards() {
        if (cards != null) {
            return;
        }
        final PaymentApi api = App.getInstance().getComponent().queue;
        final String known = email;
        subscription = Observable.fromCallable(() -> new Object[] {new ArrayList<>(api.getBoundCards()), emailOf(api, known)})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, error -> {
                    if (view != null) {
                        view.sheet.errorView.showDelayed();
                    }
                });
    }

    /** The account's email, or null when it has none: the new-card form then asks for it. */
    private static String emailOf(final PaymentApi api, final String known) {
        if (known != null) {
            return known;
        }
        try {
            return api.getSessionKey();
        } catch (NullPointerException noEmail) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private void onLoaded(final Object[] cardsAndEmail) {
        cards = (List<BoundCardInfo>) cardsAndEmail[0];
        email = (String) cardsAndEmail[1];
        if (cards.isEmpty() && listener != null) {
            listener.onAddCard(email);
        } else {
            updateView();
        }
    }
}
