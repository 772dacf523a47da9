package unnamed;

import ru.yandex.radio.ui.billing.card.NewCardView;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Binds a new card through the payment library and hands the bound card on with the email. */
public final class NewCardPresenter {

    public interface Listener {
        void onCardAdded(BoundCardInfo card, String email);
    }

    private final Offer product;
    private final CardSubscription method;
    public Listener listener;
    public BoundCardInfo card;
    public String email;
    public NewCardView view;
    public rx.Subscription subscription;

    public NewCardPresenter(final Offer product, final CardSubscription method, final String email) {
        this.product = product;
        this.method = method;
        this.email = email;
    }

    public void start() {
        if (view != null) {
            view.showCardForm(product, method, email);
        }
    }

    void bindCard(final CardData data, final String email) {
        this.email = email;
        if (view != null) {
            view.showLoading();
        }
        final PaymentApi api = App.getInstance().getComponent().queue;
        subscription = Observable.fromCallable(() -> api.bindCard(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bound -> {
                    card = bound;
                    if (listener != null) {
                        listener.onCardAdded(bound, email);
                    }
                }, error -> {
                    if (view != null) {
                        view.loadingView.hide();
                        view.errorView.showDelayed();
                    }
                });
    }
}
