package unnamed;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The app's Rx view of the payment library: each call runs the PaymentApi's blocking call on the
 * io scheduler.
 */
public final class PaymentClient2 {
    private final PaymentApi api;

    public PaymentClient2(final PaymentApi api) {
        this.api = api;
    }

    /** Creates the order for the product, paid with the card; the receipt goes to email. */
    public Observable<OrderResult> observePayment(final CardSubscription product, final BoundCardInfo card,
                                                  final String email) {
        return Observable.fromCallable(() -> api.purchase(product, card, email)).subscribeOn(Schedulers.io());
    }

    /** Follows the order until it is paid, refused or fails. */
    public unnamed.Observable<TrustOrder> execute(final OrderResult order) {
        return api.startOrder(order);
    }
}
