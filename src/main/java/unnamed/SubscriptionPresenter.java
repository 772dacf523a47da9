package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.radio.ui.billing.SubscriptionView;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The paywall: a signed-out user is asked to sign in; one without the service goes to the no-service
 * screen, one whose account already has a subscription (of any kind) to the old-subscription screen,
 * and any other sees the backend's offers, or is told that none is for sale. The router leads on
 * through the purchase screens.
 */
public final class SubscriptionPresenter {

    public interface Router {
        void onClose();

        void onNoService();

        void onRetry();

        void onProductUnavailable();

        void openRequestEmail(Offer product, CardSubscription method, BoundCardInfo card);

        void openSuccess();

        void openOldSubscription();

        void openPlusBenefits();

        void openOfferProducts(Offer offer);

        void openChooseCard(Offer product, CardSubscription method, String email);

        void openBuyProduct(Offer product, CardSubscription method, BoundCardInfo card, String email);
    }

    /** Hands the paywall's view events to the router. */
    public static final class ViewListener implements SubscriptionView.Listener {
        private final SubscriptionPresenter presenter;

        public ViewListener(final SubscriptionPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onLoginClick() {
            if (presenter.router != null) {
                presenter.router.onRetry();
            }
        }

        @Override
        public void onPlusClick() {
            if (presenter.router != null) {
                presenter.router.openPlusBenefits();
            }
        }

        @Override
        public void onClose() {
            if (presenter.router != null) {
                presenter.router.onClose();
            }
        }

        @Override
        public void onProductSelected(final Offer product) {
            if (presenter.router != null) {
                presenter.router.openOfferProducts(product);
            }
        }

        @Override
        public void onRetry() {
            presenter.start();
        }

        @Override
        public void onErrorAction() {
            onClose();
        }
    }

    public final PurchaseFunnel.AlertType alertType;
    public final PurchaseFunnel.PermissionType permission;
    public Boolean trialAvailable;
    public Router router;
    public SubscriptionView view;
    public List<Offer> products;
    public rx.Subscription productsSubscription;
    public rx.Subscription loginSubscription;

    public SubscriptionPresenter(final Bundle savedInstanceState, final String from,
                                 final PurchaseFunnel.AlertType alertType, final PurchaseFunnel.PermissionType permission) {
        this.alertType = alertType;
        this.permission = permission;
        if (savedInstanceState != null) {
            products = savedInstanceState.getParcelableArrayList("stateProducts");
            if (savedInstanceState.containsKey("stateTrial")) {
                trialAvailable = savedInstanceState.getBoolean("stateTrial");
            }
        }
    }

    public void start() {
        if (view != null) {
            view.showProgress();
        }
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        loginSubscription = App.getInstance().getComponent().repository.observeUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUser, error -> showError());
    }

    private void onUser(final User user) {
        if (!user.hasAuthData()) {
            if (view != null) {
                view.showLogin();
            }
            return;
        }
        if (!user.getRadioAccount().serviceAvailable) {
            router.onNoService();
            return;
        }
        if (products != null) {
            showProducts();
            return;
        }
        final PaymentApi api = App.getInstance().getComponent().queue;
        // No offers are loaded for an account that already has a subscription (null).
        productsSubscription = Observable.fromCallable(() -> api.getSubscriptionInfo().isActive() ? null
                        : api.getProducts(new Options(false, false, new String[0], (byte) 0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(offers -> {
                    if (offers == null) {
                        router.openOldSubscription();
                        return;
                    }
                    products = new ArrayList<>(offers.offers);
                    showProducts();
                }, error -> showError());
    }

    private void showProducts() {
        trialAvailable = false;
        for (Offer offer : products) {
            for (ProductSpec product : offer.getProducts()) {
                trialAvailable |= product.trialAvailable;
            }
        }
        PurchaseFunnel.reportShown(alertType, permission, trialAvailable);
        if (view == null) {
            return;
        }
        if (products.isEmpty()) {
            router.onProductUnavailable();
        } else {
            view.showProducts(products);
        }
    }

    private void showError() {
        if (view != null) {
            view.showError();
        }
    }
}
