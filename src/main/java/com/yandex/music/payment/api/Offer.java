/*
 * Parcelable offer that exposes its products, a count and the payment details.
 */
package com.yandex.music.payment.api;

import android.os.Parcelable;

import java.util.Collection;

import unnamed.OfferPayment;

public interface Offer extends Parcelable {
    Collection<OfferProduct> getProducts();

    int getCount();

    OfferPayment getPayment();
}
