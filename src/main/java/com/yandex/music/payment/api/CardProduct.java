/*
 * Parcels an offer product paid by card; the product fields live in OfferProduct, and the
 * constructor fixes PaymentType.CARD. writeToParcel writes the id, the product type code, two
 * ints, the price parcelable and the trial flag as a byte. CardProductParcelCreator reads an id, a
 * type string, two ints, a price and a flag byte to build a new instance.
 */
package com.yandex.music.payment.api;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Intrinsics;
import unnamed.OfferProductParser;
import unnamed.PaymentType;
import unnamed.ProductType;
import unnamed.TrialDuration;

public final class CardProduct extends OfferProduct {
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        // The product type goes out as its code string, which the creator turns back into a
        // ProductType through OfferProductParser.
        parcel.writeString(this.productType.code);
        parcel.writeInt(this.quantity);
        parcel.writeInt(this.quantity);
        parcel.writeParcelable(this.price, flags);
        // The boolean is stored as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        parcel.writeByte(this.trial ? (byte) 1 : (byte) 0);
    }

    public static final class CardProductParcelCreator implements Parcelable.Creator {
        private CardProductParcelCreator() {
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String id = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(id, "parcel.readString()");
            ProductType parseProductType = OfferProductParser.parseProductType
                    (parcel.readString());
            // OfferProductParser turns the first int read into a TrialDuration, and the second int
            // becomes the quantity.
            TrialDuration parseTrialDuration = OfferProductParser.parseTrialDuration(parcel
                    .readInt());
            int readInt = parcel.readInt();
            // Price is an interface, so the class loader that loaded Price is passed to let the
            // parcel build the concrete Price stored there.
            Parcelable readParcelable = parcel.readParcelable(Price.class.getClassLoader());
            Intrinsics.checkExpressionValueIsNotNull(readParcelable,
                    "parcel.readParcelable(Pr\u2026::class.java.classLoader)");
            return new CardProduct(id, parseProductType, parseTrialDuration, readInt,
                    (Price) readParcelable, parcel.readByte() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CardProduct[size];
        }

        public CardProductParcelCreator(byte b) {
            this();
        }
    }

    public static final CardProductParcelCreator CREATOR = new CardProductParcelCreator();


    public CardProduct(String id, ProductType productType,
            TrialDuration trialDuration, int quantity, Price price, boolean trial) {
        // Java requires the super call first, so the null checks below run only after OfferProduct
        // has stored the values; quantity gets no range check.
        super(id, PaymentType.CARD, productType, price, trialDuration, quantity, trial, (byte) 0);
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(productType, "type");
        Intrinsics.checkParameterIsNotNull(trialDuration, "trialDuration");
        Intrinsics.checkParameterIsNotNull(price, "price");
    }
}
