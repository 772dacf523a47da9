/*
 * Parcelable price given as a BigDecimal amount and a Currency.
 */
package com.yandex.music.payment.api;

import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Currency;

public interface Price extends Parcelable {
    BigDecimal getAmount();

    Currency getCurrency();
}
