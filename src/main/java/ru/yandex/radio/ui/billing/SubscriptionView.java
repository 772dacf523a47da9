/*
 * Switches the subscription screen between progress, login, product list and error by toggling the
 * visibility of three panels and a bottom-sheet error view, so at most one panel shows at a time.
 * User actions come from the bound buttons, the products adapter and the error sheet, and all go
 * to the Listener. SubscriptionActivity sets that listener right after construction. Each forward
 * is null-checked, so actions before a listener is set are dropped.
 */
package ru.yandex.radio.ui.billing;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Collection;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.BottomSheetErrorView;

import unnamed.Offer;

/**
 * Renders subscription offers screen
 */
public class SubscriptionView {

    @BindView(R.id.product_list)
    RecyclerView mProductList;

    @BindView(R.id.view_progress)
    View mProgressView;

    @BindView(R.id.layout_login)
    View mLoginView;

    @BindView(R.id.layout_products)
    View mProductsView;

    @BindView(R.id.plus_benefits)
    View mPlusBenefits;

    /**
     * Fed by showProducts; its item clicks go through onProductSelected to the listener.
     */
    private final ProductsAdapter adapter;
    private final BottomSheetErrorView errorView;
    /**
     * Public and nullable: assigned from outside after construction and read on every user action.
     */
    public Listener listener;

    public SubscriptionView(Context context, View root) {
        // Fills the bound fields and click handlers from root; it must come first because the
        // lines below use mProductList.
        ButterKnife.bind(this, root);

        mProductList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProductsAdapter(context);
        mProductList.setAdapter(adapter);
        adapter.listener = product -> onProductSelected(product);
        errorView = new BottomSheetErrorView(root);
        errorView.setTextIds(R.string.no_internet, R.string.no_connection, R.string.no_available_products);
        // The sheet's action button asks for a retry; the sheet being hidden is reported
        // separately as onErrorAction.
        errorView.errorListener = new BottomSheetErrorView.ErrorListener() {
            @Override
            public final void onAction() {
                if (SubscriptionView.this.listener != null) {
                    SubscriptionView.this.listener.onRetry();
                }
            }

            @Override
            public final void onHidden() {
                if (SubscriptionView.this.listener != null) {
                    SubscriptionView.this.listener.onErrorAction();
                }
            }
        };
    }

    private void onProductSelected(Offer product) {
        if (listener != null) {
            listener.onProductSelected(product);
        }
    }

    @OnClick({R.id.button_back_to_app})
    public void close() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public final void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
        mLoginView.setVisibility(View.GONE);
        mProductsView.setVisibility(View.GONE);
        // Each show method also hides the error sheet, so a later state clears an earlier error.
        errorView.hide();
    }

    @OnClick(R.id.button_login)
    public void loginClick() {
        if (listener != null) {
            listener.onLoginClick();
        }
    }

    @OnClick(R.id.plus_benefits)
    public void plusClick() {
        if (listener != null) {
            listener.onPlusClick();
        }
    }

    public final void showLogin() {
        mLoginView.setVisibility(View.VISIBLE);
        mProductsView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        errorView.hide();
    }

    public final void showProducts(Collection<Offer> products) {
        mProductsView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mLoginView.setVisibility(View.GONE);
        adapter.setProducts(products);

        // The plus-benefits link shows only for exactly one offer: with one it is visible, with
        // zero or two or more it is hidden.
        if (products.size() == 1) {
            mPlusBenefits.setVisibility(View.VISIBLE);
        } else {
            mPlusBenefits.setVisibility(View.GONE);
        }

        errorView.hide();
    }

    public final void showError() {
        mProgressView.setVisibility(View.GONE);
        mLoginView.setVisibility(View.GONE);
        mProductsView.setVisibility(View.GONE);
        // The error sheet appears through showDelayed, after all three panels are hidden.
        errorView.showDelayed();
    }

    /**
     * The presenter's ViewListener implements this; onRetry follows the error sheet's action and
     * onErrorAction follows its hiding.
     */
    public interface Listener {
        void onLoginClick();

        void onPlusClick();

        void onClose();

        void onProductSelected(Offer product);

        void onRetry();

        void onErrorAction();
    }
}
