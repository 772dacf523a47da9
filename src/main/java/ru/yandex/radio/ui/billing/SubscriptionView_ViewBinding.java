/*
 * Butter Knife binding for SubscriptionView. The constructor finds the product list, the progress,
 * login and products panels and the plus-benefits view under the root and writes them into the
 * view's fields. It then attaches debounced click listeners that call plusClick, close and
 * loginClick. The views with listeners are also kept here so unbind can null the target's fields,
 * detach the listeners, and throw IllegalStateException if called again.
 */
package ru.yandex.radio.ui.billing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class SubscriptionView_ViewBinding implements Unbinder {
    private SubscriptionView target;

    private View plusButton;

    private View closeButton;

    private View loginButton;

    public SubscriptionView_ViewBinding(final SubscriptionView target, View root) {
        this.target = target;

        // Typed lookup: throws if the id is missing or the view is not a RecyclerView.
        target.mProductList = Utils.findRequiredViewAsType(root, R.id.product_list, "field 'mProductList'", RecyclerView.class);

        target.mProgressView = Utils.findRequiredView(root, R.id.view_progress, "field 'mProgressView'");

        target.mLoginView = Utils.findRequiredView(root, R.id.layout_login, "field 'mLoginView'");

        target.mProductsView = Utils.findRequiredView(root, R.id.layout_products, "field 'mProductsView'");

        // plus_benefits is both a bound field and a click target, so it is stored twice and its
        // lookup description names both uses.
        View core = Utils.findRequiredView(root, R.id.plus_benefits, "field 'mPlusBenefits' and method 'plusClick'");
        target.mPlusBenefits = core;
        this.plusButton = core;
        // Each anonymous listener captures target, which is why unbind removes them.
        core.setOnClickListener(new DebouncedClickListener() {

            @Override
            public final void onDebouncedClick() {
                target.plusClick();
            }
        });

        core = Utils.findRequiredView(root, R.id.button_back_to_app, "method 'close'");
        this.closeButton = core;
        core.setOnClickListener(new DebouncedClickListener() {

            @Override
            public final void onDebouncedClick() {
                target.close();
            }
        });

        core = Utils.findRequiredView(root, R.id.button_login, "method 'loginClick'");
        this.loginButton = core;
        core.setOnClickListener(new DebouncedClickListener() {

            @Override
            public final void onDebouncedClick() {
                target.loginClick();
            }
        });
    }

    public void unbind() {
        SubscriptionView target = this.target;
        if (target != null) {
            // Cleared first, so any later call reaches the exception below.
            this.target = null;

            target.mProductList = null;
            target.mProgressView = null;
            target.mLoginView = null;
            target.mProductsView = null;
            target.mPlusBenefits = null;

            // Removing the listeners drops their hold on the SubscriptionView.
            this.plusButton.setOnClickListener(null);
            this.plusButton = null;

            this.closeButton.setOnClickListener(null);
            this.closeButton = null;

            this.loginButton.setOnClickListener(null);
            this.loginButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
