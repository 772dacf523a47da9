/*
 * Runs the bottom sheet where the user picks a payment option for one Offer, and returns the
 * choice to the starting activity. onCreate builds the presenter, wires an OfferProductListView
 * and OfferListCallbacks to it, and installs a Listener whose callbacks end the screen. finish is
 * overridden so that an unconfirmed close hides the sheet first. The real close happens only after
 * onClosed sets finishConfirmed.
 */
package ru.yandex.radio.ui.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import ru.yandex.radio.R;
import unnamed.BottomSheets;
import unnamed.Offer;
import unnamed.OfferListCallbacks;
import unnamed.OfferProductsPresenter;
import unnamed.Preconditions2;
import unnamed.ProductSpec;
import unnamed.Theme;
import unnamed.ThemedActivity;

public class OfferProductsListActivity extends ThemedActivity {

    public static final class ActivityResult {



        public ActivityResult(Offer product, ProductSpec method) {
            this.product = product;
            this.method = method;
        }

        public final Offer product;

        public final ProductSpec method;

    }

    private Offer product;

    private boolean finishConfirmed;

    private OfferProductsPresenter presenter;

    private BottomSheets.BottomSheet bottomSheet;

    /**
     * These keys must match the ones written by start and onOfferSelected.
     */
    public static ActivityResult parseResult(Intent intent) {
        return new ActivityResult(intent.getParcelableExtra("extra.product"),
				intent.getParcelableExtra("extraMethod"));
    }

    public static void start(Activity activity, Offer product) {
        Intent intent = new Intent(activity, OfferProductsListActivity.class);
        intent.putExtra("extra.product", product);
        // Request code 1 identifies this screen's result in the caller's onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public final int themeResId(Theme theme) {
        return theme == Theme.LIGHT ? R.style.AppTheme_Translucent_Light : R.style.AppTheme_Translucent;
    }

    @Override
    public void finish() {
        // Without confirmation the sheet is hidden instead of closing. The flag is reset after
        // use, so the next finish again goes through the sheet.
        if (!finishConfirmed) {
            if (presenter.view != null) {
                presenter.view.sheet.hideSheet();
            }
        } else {
            finishConfirmed = false;
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When the error view reports that it hid itself, the press is consumed. Otherwise back
        // takes the usual path, which ends in the overridden finish.
        if (!bottomSheet.errorView.hide()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomSheet = BottomSheets.attach(this,
                R.layout.activity_payment,
                theme == Theme.LIGHT ? R.style.ErrorViewTheme_Light : R.style.ErrorViewTheme);

        // Cancel is the default result, so closing without a choice reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        product = Preconditions2.checkNotNull(getIntent().getParcelableExtra("extra.product"));

        presenter = new OfferProductsPresenter(product, savedInstanceState);
        presenter.view = new OfferProductListView(this, bottomSheet, theme);
        presenter.view.callbacks = new OfferListCallbacks(presenter);
        // A restored expanded state shows the content at once instead of leaving it at the alpha 0
        // set by the view.
        if (presenter.expanded) {
            presenter.view.mRoot.setAlpha(1f);
        }
        presenter.refresh();
        presenter.listener = new OfferProductsPresenter.Listener() {
            @Override
            public void onClosed() {
                finishConfirmed = true;
                finish();
            }

            @Override
            public void onOfferSelected(ProductSpec method) {
                Intent intent = new Intent();
                intent.putExtra("extraMethod", method);
				intent.putExtra("extra.product", product);
                setResult(RESULT_OK, intent);
                // This finish still hides the sheet first, because finishConfirmed is false here.
                finish();
            }
        };

        // The presenter becomes ready only once the first layout pass is done.
        final View contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed before anything else so the readiness step runs once; returning false
                // cancels the current draw.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                presenter.ready = true;
                presenter.refresh();
                return false;
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved into the bundle that onCreate hands to the presenter when the activity is
        // recreated.
        outState.putBoolean("stateExpanded", presenter.expanded);
    }
}
