/*
 * Base for parcelable offer products. It holds the id, payment type, product type, price, trial
 * duration, quantity and trial flag as final fields set once by the constructor. Subclasses choose
 * the payment type and write the parcel format.
 */
package com.yandex.music.payment.api;

import android.os.Parcelable;

import unnamed.PaymentType;
import unnamed.ProductType;
import unnamed.TrialDuration;

public abstract class OfferProduct implements Parcelable {

    public final String id;

    public final Price price;
    public final TrialDuration trialDuration;
    final ProductType productType;

    public final int quantity;
    public final boolean trial;

    private final PaymentType paymentType;

    @Override
    public int describeContents() {
        return 0;
    }

    private OfferProduct(String id, PaymentType paymentType, ProductType productType, Price price, TrialDuration trialDuration, int s, boolean b) {
        this.id = id;
        this.paymentType = paymentType;
        this.productType = productType;
        this.price = price;
        this.trialDuration = trialDuration;
        this.quantity = s;
        this.trial = b;
    }

    /**
     * The trailing byte is ignored, and all other arguments go unchanged to the private
     * constructor.
     */
    public OfferProduct(String id, PaymentType paymentType, ProductType productType, Price price, TrialDuration trialDuration, int quantity, boolean trial, byte b) {
        this(id, paymentType, productType, price, trialDuration, quantity, trial);
    }
}
