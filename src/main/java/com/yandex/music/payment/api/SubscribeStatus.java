/*
 * Parcelable status that answers only whether there is a subscription.
 */
package com.yandex.music.payment.api;

import android.os.Parcelable;

public interface SubscribeStatus extends Parcelable {
    boolean isSubscribed();
}
