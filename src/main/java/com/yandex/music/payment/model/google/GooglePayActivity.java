/*
 * Runs a single purchase screen. onCreate reads an integer token from the launching intent, finds
 * the cached product stored under it in BillingRepository's product cache, and builds a
 * GooglePayPresenter from that product and the "extraProduct" PurchaseInfo. The presenter's
 * listener turns success or failure into a PurchaseResultData result and closes the screen.
 * onStart attaches the presenter's payment callback to the product and onStop detaches it.
 * onSaveInstanceState keeps the presenter's state, purchase and order, and finish drops the
 * token's cache entry.
 */
package com.yandex.music.payment.model.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.BillingRepository;
import unnamed.CachedProduct;
import unnamed.GooglePayPresenter;
import unnamed.IdentifiedParcelable;
import unnamed.PurchaseInfo;
import unnamed.PurchaseResultData;
import unnamed.aya;

public final class GooglePayActivity extends Activity {

    public static final Companion Companion = new Companion((byte) 0);

    private GooglePayPresenter paymentFlow;
    /**
     * Null when the intent carried no usable token; finish checks it to decide whether a cache
     * entry should be removed.
     */
    private Integer token;

    @Override
    public final void finish() {
        super.finish();

        Integer token;
        if ((token = this.token) != null) {
            int _token = token.intValue();

            BillingRepository.Companion companion = BillingRepository.Companion;
            // Runs on every finish with a token, including the early exit when no product was
            // cached.
            BillingRepository.getProductCache().remove(_token);
        }

    }

    @Override
    protected final void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        token = getIntent().getIntExtra("extraToken", -1);
        // A missing extra comes back as the default -1, so -1 is treated as "no token".
        if (token == -1) {
            token = null;
        }

        BillingRepository.Companion companion = BillingRepository.Companion;
        int token = getIntent().getIntExtra("extraToken", -1);
        // The lookup uses the raw value, so with no token the cache is asked for key -1.
        CachedProduct paymentModel = BillingRepository.getProductCache().get(token);

        if (paymentModel == null) {
            // With no cached product, the screen closes without setting a result and paymentFlow
            // stays null, so the lifecycle methods below do nothing.
            finish();
        }
        else {
            Parcelable parcelableExtra = getIntent().getParcelableExtra("extraProduct");
            if (parcelableExtra == null) {
                aya.do__5();
            }

            PurchaseInfo purchase = (PurchaseInfo)parcelableExtra;
            paymentFlow = new GooglePayPresenter((Activity)this, paymentModel, purchase, savedState);
            GooglePayPresenter presenter = paymentFlow;
            if (presenter != null) {
                presenter.listener = (GooglePayPresenter.PayListener)(new GooglePayPresenter.PayListener() {
                    @Override
                    public final void onSuccess(IdentifiedParcelable paidOrder) {
                        aya.if__2(paidOrder, "order");
                        Activity activity = (Activity)GooglePayActivity.this;
                        Intent intent = new Intent();
                        intent.putExtra("extraResult", (Parcelable)(new PurchaseResultData(paidOrder, (PurchaseResultData.PurchaseError)null)));
                        // Both outcomes report -1 (Activity.RESULT_OK); the caller tells success
                        // from failure by whether PurchaseResultData holds an order or an error.
                        activity.setResult(-1, intent);
                        GooglePayActivity.this.finish();
                    }

                    @Override
                    public final void onFailure(PurchaseResultData.PurchaseError reason) {
                        aya.if__2(reason, "reason");
                        Activity activity = (Activity)GooglePayActivity.this;
                        Intent intent = new Intent();
                        intent.putExtra("extraResult", (Parcelable)(new PurchaseResultData((IdentifiedParcelable)null, reason)));
                        activity.setResult(-1, intent);
                        GooglePayActivity.this.finish();
                    }
                });
            }
        }

    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        aya.if__2(outState, "outState");
        super.onSaveInstanceState(outState);
        GooglePayPresenter presenter;

        if ((presenter = paymentFlow) != null) {
            aya.if__2(outState, "savedState");
            // On recreation, the bundle holding these entries is handed back to the presenter
            // through its constructor in onCreate.
            outState.putSerializable("saveStateState", (Serializable)presenter.state);
            outState.putParcelable("saveStatePurchase", (Parcelable)presenter.purchase);
            outState.putParcelable("saveStateOrder", (Parcelable)presenter.order);
        }

    }

    @Override
    protected final void onStart() {
        super.onStart();
        GooglePayPresenter presenter;
        if ((presenter = paymentFlow) != null) {
            // The callback is attached before handleState so that state handling can receive
            // product callbacks; onStop clears it again.
            presenter.payModel.callback = (CachedProduct.Callback)presenter.paymentCallback;
            presenter.handleState();
        }

    }

    @Override
    protected final void onStop() {
        super.onStop();
        GooglePayPresenter presenter;
        if ((presenter = paymentFlow) != null) {
            presenter.payModel.callback = (CachedProduct.Callback)null;
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
