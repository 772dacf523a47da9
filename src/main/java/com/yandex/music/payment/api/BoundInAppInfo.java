/*
 * Represents a bound in-app payment, which carries no data beyond the PaymentType.IN_APP tag in
 * the base class.
 */
package com.yandex.music.payment.api;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Intrinsics;
import unnamed.PaymentType;

public final class BoundInAppInfo extends BoundPayInfo {
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Nothing is written and the creator reads nothing back, so every parceled instance comes
        // back as a new instance that is equal to it.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    }

    @Override
    public final boolean equals(Object other) {
        // All instances are equal to one another, which is why hashCode returns the same constant
        // 0 for each.
        return other instanceof BoundInAppInfo;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public static final class InAppInfoParcelCreator implements Parcelable.Creator {
        private InAppInfoParcelCreator() {
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new BoundInAppInfo();
        }

        @Override
        public final Object[] newArray(int size) {
            return new BoundInAppInfo[size];
        }

        public InAppInfoParcelCreator(byte b) {
            this();
        }
    }

    public static final InAppInfoParcelCreator CREATOR = new InAppInfoParcelCreator();


    public BoundInAppInfo() {
        super(PaymentType.IN_APP, (byte) 0);
    }
}
