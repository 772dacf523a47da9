/*
 * Carries card entry data as five non-null strings: number, security code, expiry month, expiry
 * year and holder name. The parcel order is number, cvn, month, year, holder, and
 * CreditCardParcelCreator reads them back in that order into the five-argument constructor. The
 * four-argument constructors set the holder to an empty string.
 */
package com.yandex.music.payment.api;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Intrinsics;

public final class CreditCard implements Parcelable {

    public final String cardNumber;
    public final String cvn;
    public final String expirationMonth;
    public final String expirationYear;
    public final String cardHolder;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The creator reads by position, so any change to this write order must be made there too.
        parcel.writeString(this.cardNumber);
        parcel.writeString(this.cvn);
        parcel.writeString(this.expirationMonth);
        parcel.writeString(this.expirationYear);
        parcel.writeString(this.cardHolder);
    }

    public CreditCard(String cardNumber, String cvn, String expirationMonth, String expirationYear, String cardHolder) {
        // Every argument is checked for null before any field is set.
        Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
        Intrinsics.checkParameterIsNotNull(cvn, "cvn");
        Intrinsics.checkParameterIsNotNull(expirationMonth, "expirationMonth");
        Intrinsics.checkParameterIsNotNull(expirationYear, "expirationYear");
        Intrinsics.checkParameterIsNotNull(cardHolder, "cardHolder");
        this.cardNumber = cardNumber;
        this.cvn = cvn;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.cardHolder = cardHolder;
    }

    private CreditCard(String cardNumber, String cvn, String expirationMonth, String expirationYear) {
        // Without a holder name the card gets an empty holder string, which still passes the
        // not-null check.
        this(cardNumber, cvn, expirationMonth, expirationYear, "");
    }

    /**
     * The byte argument is ignored; this public overload exposes the private four-argument
     * constructor.
     */
    public CreditCard(String cardNumber, String cvn, String expirationMonth, String expirationYear, byte b) {
        this(cardNumber, cvn, expirationMonth, expirationYear);
    }

    public static final class CreditCardParcelCreator implements Parcelable.Creator {
        private CreditCardParcelCreator() {
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Each string read must be non-null, including the holder, which a four-argument
            // instance writes as an empty string.
            String cardNumber = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(cardNumber, "parcel.readString()");
            String cvn = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(cvn, "parcel.readString()");
            String expirationMonth = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(expirationMonth, "parcel.readString()");
            String expirationYear = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(expirationYear, "parcel.readString()");
            String cardHolder = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(cardHolder, "parcel.readString()");
            return new CreditCard(cardNumber, cvn, expirationMonth, expirationYear, cardHolder);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CreditCard[size];
        }

        public CreditCardParcelCreator(byte b) {
            this();
        }
    }

    public static final CreditCardParcelCreator CREATOR = new CreditCardParcelCreator();
}
