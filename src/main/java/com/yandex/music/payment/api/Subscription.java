/*
 * Parcelable subscription type that declares no methods of its own.
 */
package com.yandex.music.payment.api;

import android.os.Parcelable;

public interface Subscription extends Parcelable {
}
