/*
 * Runs a subscription purchase as a state machine over PurchaseState. setState stores the state,
 * refreshes the bottom sheet, then starts that state's work: READY_TO_BUY starts payment, a
 * successful order leads to WAITING_FOR_SUBSCRIPTION, which executes the order under a 30-second
 * timeout, and success there leads to WAIT_ACCOUNT_UPDATE, which polls the user until the
 * subscription is valid. SUCCESS, PENDING and PURCHASED notify the listener. Failure and timeout
 * states only update the view and wait for PurchaseBottomSheetCallbacks to pick the next state.
 * The last order can be restored from a saved Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.sdk.model.user.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PurchasePresenter {

    /**
     * Time the executed order has to report back before WAITING_FOR_SUBSCRIPTION_TIMEOUT is set:
     * 30 s, that is 30000 ms.
     */
    private static final long subscriptionTimeoutMillis = TimeUnit.SECONDS.toMillis(30);


    public static interface PurchaseListener {
        void onSuccess();

        void onPending();

        void onPurchased();

        void onCancel();

        void onCardError();
    }

    /**
     * The offer and product being bought; PurchaseBottomSheetCallbacks also reads them for retry
     * metrics.
     */
    final Offer subscriptionInfo;
    final CardSubscription productLoader;
    private PaymentClient2 purchaseService;
    private BoundCardInfo accountProvider;
    private String accountId;

    /**
     * Holds the latest Rx subscription from either startPurchase or waitForAccount; each call
     * overwrites it.
     */
    public rx.Subscription disposable;
    public PurchaseBottomSheet view;
    /**
     * Last order result. updateView uses it for error texts, and it can be restored from saved
     * state.
     */
    public OrderResult order;

    public PurchaseListener listener;

    /**
     * Counts invalid account checks in the current polling run; it is reset when the limit is
     * reached.
     */
    private int accountCheckAttempts = 0;

    /**
     * Starts at READY_TO_BUY, but no work begins until setState is called.
     */
    public PurchaseState state = PurchaseState.READY_TO_BUY;
    /**
     * Created lazily by the first subscribeToPurchase, bound to the looper of the thread that
     * calls it.
     */
    public Handler handler;

    /**
     * Kept as one instance, so removeCallbacks cancels exactly the timeout that was posted.
     */
    public Runnable timeoutRunnable = this::onSubscriptionTimeout;

    /**
     * The pending order execution and its listener. The listener's callbacks clear both, while
     * onSubscriptionTimeout needs both still set.
     */
    public Observable<TrustOrder> subscription;

    public Observable.Listener<TrustOrder> subscriber;

    public PurchasePresenter(final PaymentClient2 purchaseService,
                             final Offer subscriptionInfo,
                             final CardSubscription productLoader,
                             final BoundCardInfo accountProvider,
                             final String accountId,
                             final Bundle savedInstanceState) {
        this.purchaseService = purchaseService;
        this.subscriptionInfo = subscriptionInfo;
        this.productLoader = productLoader;
        this.accountProvider = accountProvider;
        this.accountId = accountId;

        // Without saved state, order stays null until handleOrder sets it.
        if (savedInstanceState == null) {
            return;
        }

        // Only the order is restored; state keeps its default READY_TO_BUY.
        order = savedInstanceState.getParcelable("presenterOrder");
    }

    /**
     * Stores the order first, so the updateView that setState triggers can build error texts from
     * it. Payment success records metrics and moves on to waiting for the subscription. Already
     * pending or already purchased orders end in their listener states. Errors are recorded, then
     * split into card problems and retryable failures.
     */
    private void handleOrder(final OrderResult order) {
        this.order = order;

        switch (order.status) {
            case SUCCESS: {
                final HashMap<String, Object> params = new HashMap<>();
                params.put("productId", productLoader.id);
                params.put("price", PriceFormatter.format(productLoader.price));
                params.put("days", subscriptionInfo.getPriority());
                params.put("trial", productLoader.trialAvailable ? "available" : "not_available");
                YandexMetrica.reportEvent("Purchase_Payment_Success", params);
                setState(PurchaseState.WAITING_FOR_SUBSCRIPTION);
                break;
            }
            case ALREADY_PENDING:
                setState(PurchaseState.PENDING);
                break;
            case ALREADY_PURCHASED:
                setState(PurchaseState.PURCHASED);
                break;
            case ERROR: {
                final HashMap<String, Object> params = new HashMap<>();
                params.put("productId", productLoader.id);
                params.put("price", PriceFormatter.format(productLoader.price));
                params.put("days", subscriptionInfo.getPriority());
                params.put("trial", productLoader.trialAvailable ? "available" : "not_available");
                YandexMetrica.reportEvent("Purchase_Payment_Fail", params);

                // LIMIT_EXCEEDED and EXPIRED_CARD become CARD_ERROR, whose retry hands off to
                // onCardError. All other listed codes become the retryable BUY_ERROR.
                switch (order.errorDescription) {
                    case TECHNICAL_ERROR:
                    case PAYMENT_REFUSED:
                    case PAYMENT_TIMEOUT:
                    case AUTH_REJECT:
                    case NOT_ENOUGH_FUNDS:
                    case UNKNOWN:
                        setState(PurchaseState.BUY_ERROR);
                        break;
                    case LIMIT_EXCEEDED:
                    case EXPIRED_CARD:
                        setState(PurchaseState.CARD_ERROR);
                        break;
                    default:
                        new StringBuilder("Unknown error state: ").append(order.errorDescription);
                        Preconditions2.fail();
                        break;
                }

                break;
            }
            default:
                new StringBuilder("Unknown order status: ").append(order.status);
                Preconditions2.fail();
                break;
        }
    }

    /**
     * The post-increment compares the old count. Counts 0 to 3 schedule another poll, and at old
     * count 4 the counter resets and WAIT_ACCOUNT_TIMEOUT is set. Example: five invalid results in
     * a row give four re-polls, then the timeout.
     */
    private void checkAccount(final User user) {
        final Subscription accountInfo = user.getSubscription();

        if (accountInfo.isValid()) {
            setState(PurchaseState.SUCCESS);
        } else {
            if (accountCheckAttempts++ > 3) {
                accountCheckAttempts = 0;
                setState(PurchaseState.WAIT_ACCOUNT_TIMEOUT);
            } else {
                waitForAccount();
            }
        }
    }

    private void onAccountError(final Throwable throwable) {
        setState(PurchaseState.WAIT_ACCOUNT_FAIL);
    }

    /**
     * Executes the stored order and listens for its outcome while the timeout is posted alongside.
     * Whichever listener callback fires first clears the references and cancels the timeout. order
     * must be non-null, as it is after handleOrder's SUCCESS branch.
     */
    private void subscribeToPurchase() {
        if (handler == null) {
            handler = new Handler();
        }

        // onSuccess moves on to polling the account, onFailure is treated as a cancelled payment,
        // and onError as a failed wait.
        subscriber = new Observable.Listener<TrustOrder>() {
            @Override
            public void onError(final PaymentException e) {
                subscriber = null;
                subscription = null;

                if (handler != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }

                setState(PurchaseState.WAIT_SUBSCRIPTION_FAIL);
            }

            @Override
            public void onSuccess(final TrustOrder trustOrder) {
                subscriber = null;
                subscription = null;

                if (handler != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }

                setState(PurchaseState.WAIT_ACCOUNT_UPDATE);
            }

            @Override
            public void onFailure(final TrustOrder trustOrder) {
                subscriber = null;
                subscription = null;

                if (handler != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }

                setState(PurchaseState.BUY_CANCELED);
            }
        };

        subscription = purchaseService.execute(Preconditions2.checkNotNull(order));

        Preconditions2.checkNotNull(subscription).addListener(subscriber);

        // Posted after the listener is attached. If the timeout fires first, onSubscriptionTimeout
        // detaches the listener, so a later result is not delivered to it.
        handler.postDelayed(timeoutRunnable, subscriptionTimeoutMillis);
    }

    /**
     * Clearing the previous order makes updateView fall back to the default error if this attempt
     * fails before a new order arrives.
     */
    private void startPurchase() {
        if (order != null) {
            order = null;
        }

        // Results are observed on the Android main thread, where handleOrder updates state and
        // views.
        disposable =
                purchaseService.observePayment(productLoader, accountProvider, accountId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleOrder, this::onBuyError);
    }

    private void onBuyError(final Throwable throwable) {
        setState(PurchaseState.BUY_ERROR);
    }

    /**
     * Takes the first user value on the IO scheduler. The delay is read from accountCheckAttempts,
     * so the first check of a run is immediate and later ones wait 500 ms.
     */
    private void waitForAccount() {
        disposable =
                App.getInstance().getComponent().repository.observeUser().first()
                        .subscribeOn(Schedulers.io())
                        .delay(this.accountCheckAttempts <= 0 ? 0 : 500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::checkAccount, this::onAccountError);
    }

    /**
     * Runs on the handler's thread. Any listener callback removes this runnable, so when it runs,
     * subscription and subscriber are expected to be set.
     */
    private void onSubscriptionTimeout() {
        subscription.removeListener(subscriber);
        setState(PurchaseState.WAITING_FOR_SUBSCRIPTION_TIMEOUT);
    }

    /**
     * Does nothing without a view. States with work in progress show loading, and failure states
     * choose an error display. CARD_ERROR and BUY_ERROR fall back to the default error when there
     * is no order, while BUY_CANCELED passes order through checkNotNull.
     */
    public final void updateView() {
        if (view == null) {
            return;
        }

        switch (state) {
            case SUCCESS:
            case PENDING:
            case PURCHASED:
            case WAIT_ACCOUNT_UPDATE:
            case WAITING_FOR_SUBSCRIPTION:
            case READY_TO_BUY:
                view.showLoading();
                break;
            case WAIT_SUBSCRIPTION_FAIL:
            case WAIT_ACCOUNT_FAIL:
                view.showDefaultError();
                break;
            case CARD_ERROR:
            case BUY_ERROR:
                if (order != null) {
                    view.showError(Preconditions2.<OrderResult>checkNotNull(order));
                } else {
                    view.showDefaultError();
                }
                break;
            case BUY_CANCELED:
                view.showError(Preconditions2.<OrderResult>checkNotNull(order));
                break;
            case WAIT_ACCOUNT_TIMEOUT:
            case WAITING_FOR_SUBSCRIPTION_TIMEOUT:
                view.showTimeoutError();
                break;
            default:
                new StringBuilder("Unhandled buy state:").append(state);
                Preconditions2.fail();
                break;
        }
    }

    /**
     * The view is updated before the state's action starts, so the sheet already reflects the new
     * state when work begins or the listener is notified.
     */
    public final void setState(final PurchaseState state) {
        this.state = state;

        updateView();

        switch (this.state) {
            case SUCCESS:
                if (listener != null) {
                    listener.onSuccess();
                }
                break;
            case PENDING:
                if (listener != null) {
                    listener.onPending();
                }
                break;
            case PURCHASED:
                if (listener != null) {
                    listener.onPurchased();
                }
                break;
            case WAITING_FOR_SUBSCRIPTION:
                subscribeToPurchase();
                break;
            case WAIT_ACCOUNT_UPDATE:
                waitForAccount();
                break;
            case READY_TO_BUY:
                startPurchase();
                break;
            // These states wait for the user; PurchaseBottomSheetCallbacks.onRetry chooses the
            // next state.
            case CARD_ERROR:
            case BUY_CANCELED:
            case BUY_ERROR:
            case WAITING_FOR_SUBSCRIPTION_TIMEOUT:
            case WAIT_ACCOUNT_TIMEOUT:
            case WAIT_ACCOUNT_FAIL:
            case WAIT_SUBSCRIPTION_FAIL:
                break;
            default:
                new StringBuilder("Unhandled buy state:").append(this.state);
                Preconditions2.fail();
                break;
        }
    }
}
