/*
 * Parcelable order that reports its status, a boxed Integer quantity, payment details and a title.
 */
package com.yandex.music.payment.api;

import android.os.Parcelable;

import unnamed.OrderPaymentInfo;
import unnamed.OrderStatus;

public interface Order extends Parcelable {

    OrderStatus getStatus();

    Integer getQuantity();

    OrderPaymentInfo getPaymentInfo();

    String getTitle();
}
