/*
 * Holds a bound wallet payment method as an id and a number, tagged PaymentType.YANDEX_MONEY.
 * Equality, hashing and toString use only these two strings. The parcel holds them as id then
 * number, and the creator reads them back into a new instance.
 */
package com.yandex.music.payment.api;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Intrinsics;
import unnamed.PaymentType;

public final class BoundYandexMoneyInfo extends BoundPayInfo {
    private final String id;
    private final String number;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.number);
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; otherwise the other object must be of this
        // class and both strings must match.
        if (this != other) {
            if ((other instanceof BoundYandexMoneyInfo) &&
                    Intrinsics.areEqual(this.id, ((BoundYandexMoneyInfo) other).id) && Intrinsics
                    .areEqual(this.number, ((BoundYandexMoneyInfo) other).number)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For id hash a and number hash b, the result is a*31 + b, and a null field contributes 0.
        return ((this.id != null ? this.id.hashCode() : 0) * 31) + (this.number != null ? this
                .number.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "BoundYandexMoneyInfo(id=" + this.id + ", number=" + this.number + ")";
    }

    public BoundYandexMoneyInfo(String id, String number) {
        super(PaymentType.YANDEX_MONEY, (byte) 0);
        // A null id or number throws after the base constructor has already stored the payment
        // type.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(number, "number");
        this.id = id;
        this.number = number;
    }

    public static final class YandexMoneyInfoParcelCreator implements Parcelable.Creator {
        private YandexMoneyInfoParcelCreator() {
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Reads id before number to match writeToParcel; a null string fails its check before
            // the constructor runs.
            String id = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(id, "parcel.readString()");
            String number = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(number, "parcel.readString()");
            return new BoundYandexMoneyInfo(id, number);
        }

        @Override
        public final Object[] newArray(int size) {
            return new BoundYandexMoneyInfo[size];
        }

        public YandexMoneyInfoParcelCreator(byte b) {
            this();
        }
    }

    public static final YandexMoneyInfoParcelCreator CREATOR = new YandexMoneyInfoParcelCreator();
}
