package unnamed;

import android.os.Bundle;

import ru.yandex.radio.ui.billing.OfferProductListView;

/**
 * Shows the payment methods of one offer. The list is filled once the activity's first layout
 * pass is done (ready), and the sheet's content fades in the first time (expanded).
 */
public final class OfferProductsPresenter {

    public interface Listener {
        void onClosed();

        void onOfferSelected(ProductSpec method);
    }

    private final Offer offer;
    public OfferProductListView view;
    public Listener listener;
    public boolean expanded;
    public boolean ready;

    public OfferProductsPresenter(final Offer offer, final Bundle savedInstanceState) {
        this.offer = offer;
        expanded = savedInstanceState != null && savedInstanceState.getBoolean("stateExpanded");
    }

    public void refresh() {
        if (view == null || !ready) {
            return;
        }
        view.adapter.offers.clear();
        view.adapter.offers.addAll(offer.getProducts());
        view.adapter.notifyDataSetChanged();
        if (!expanded) {
            expanded = true;
            view.mRoot.animate().alpha(1f).start();
        }
    }
}
