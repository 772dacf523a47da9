/*
 * Base for parcelable bound payment methods; it stores only the payment type that each subclass
 * passes in.
 */
package com.yandex.music.payment.api;

import android.os.Parcelable;

import unnamed.PaymentType;

public abstract class BoundPayInfo implements Parcelable {
    public final PaymentType paymentType;

    @Override
    public int describeContents() {
        return 0;
    }

    private BoundPayInfo(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * The byte argument is ignored, and the call forwards to the private constructor.
     */
    public BoundPayInfo(PaymentType paymentType, byte b) {
        this(paymentType);
    }
}
