package unnamed;

import ru.yandex.radio.ui.billing.OfferProductListView;

/** Hands the offer list's events to the presenter's listener. */
public final class OfferListCallbacks implements OfferProductListView.Callbacks {
    private final OfferProductsPresenter presenter;

    public OfferListCallbacks(final OfferProductsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackRequested() {
        if (presenter.listener != null) {
            presenter.listener.onClosed();
        }
    }

    @Override
    public void onOfferSelected(final ProductSpec method) {
        if (presenter.listener != null) {
            presenter.listener.onOfferSelected(method);
        }
    }
}
