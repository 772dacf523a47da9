/*
 * Holds a bound card as three strings, id, number and system code, tagged PaymentType.CARD through
 * the base class. The CardSystem enum value is not stored: a lazy delegate scans the CardSystem
 * values for the code on first use and falls back to UNKNOWN. equals, hashCode and toString cover
 * only the three strings. The parcel holds them in the order id, number, system, and
 * CardInfoParcelCreator reads them back into the constructor, so the lazy value is rebuilt rather
 * than carried over.
 */
package com.yandex.music.payment.api;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CardSystem;
import unnamed.Function0;
import unnamed.KProperty;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.PaymentType;
import unnamed.PropertyReference1Impl;
import unnamed.Reflection;
import unnamed.StringsKt;

public final class BoundCardInfo extends BoundPayInfo {

    /**
     * Kotlin property reference describing cardSystem, the property backed by cardSystem$delegate.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new
            PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BoundCardInfo.class),
            "cardSystem", "getCardSystem()Lcom/yandex/music/payment/api/CardSystem;"))};

    public final String id;
    public final String number;

    /**
     * Raw code from which the card system is resolved; it also takes part in equality and
     * parceling.
     */
    final String system;

    /**
     * Lazy holder whose value is the resolved CardSystem; it is left out of equals, hashCode and
     * the parcel.
     */
    public final Lazy cardSystem$delegate;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.number);
        parcel.writeString(this.system);
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; otherwise all three strings must match, and the
        // comparison tolerates nulls.
        if (this != other) {
            if ((other instanceof BoundCardInfo) &&
                    Intrinsics.areEqual(this.id, ((BoundCardInfo) other).id) && Intrinsics
                    .areEqual(this.number, ((BoundCardInfo) other).number) && Intrinsics
                    .areEqual(this.system, ((BoundCardInfo) other).system)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For hashes a, b and c of id, number and system, the result is (a*31 + b)*31 + c, with 0
        // for a null field.
        return ((((this.id != null ? this.id.hashCode() : 0) * 31) + (this.number != null ? this
                .number.hashCode() : 0)) * 31) + (this.system != null ? this.system.hashCode() :
                0);
    }

    @Override
    public final String toString() {
        return "BoundCardInfo(id=" + this.id + ", number=" + this.number + ", system=" + this
                .system + ")";
    }

    public BoundCardInfo(String id, String number, String system) {
        super(PaymentType.CARD, (byte) 0);
        // These checks run after the super call, so a null argument throws before this class's
        // fields are set.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(number, "number");
        Intrinsics.checkParameterIsNotNull(system, "system");
        this.id = id;
        this.number = number;
        this.system = system;
        // resolves the card system by its code, falling back to UNKNOWN
        final class CardSystemInitializer extends Lambda implements Function0 {
            CardSystemInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Reads the final field at first access, so the resolved value can never go stale.
                String system = BoundCardInfo.this.system;
                Intrinsics.checkParameterIsNotNull(system, "$receiver");
                CardSystem[] values = CardSystem.values();
                int length = values.length;
                int i = 0;
                CardSystem cardSystem;
                while (true) {
                    if (i >= length) {
                        cardSystem = null;
                        break;
                    }
                    CardSystem cardSystem2 = values[i];
                    // Stops at the first constant whose code passes the if__2 check, so the
                    // declaration order of CardSystem decides which one wins.
                    if (StringsKt.if__2(system, cardSystem2.code)) {
                        cardSystem = cardSystem2;
                        break;
                    }
                    i++;
                }
                // When nothing matches, including when values is empty, UNKNOWN is returned rather
                // than null.
                return cardSystem != null ? cardSystem : CardSystem.UNKNOWN;
            }
        }
        // The initializer runs only on the first use of the delegate, and the resolved value is
        // reused after that.
        this.cardSystem$delegate = LazyKt.lazy((Function0) new CardSystemInitializer());
    }

    public static final class CardInfoParcelCreator implements Parcelable.Creator {
        private CardInfoParcelCreator() {
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            Object properties = BoundCardInfo.delegatedProperties;
            // Reads in the order writeToParcel writes; a null string fails its check before the
            // constructor runs.
            String id = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(id, "parcel.readString()");
            String number = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(number, "parcel.readString()");
            String system = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(system, "parcel.readString()");
            return new BoundCardInfo(id, number, system);
        }

        @Override
        public final Object[] newArray(int size) {
            return new BoundCardInfo[size];
        }

        /**
         * The byte parameter is ignored; this overload only exposes the private constructor.
         */
        public CardInfoParcelCreator(byte b) {
            this();
        }
    }

    public static final CardInfoParcelCreator CREATOR = new CardInfoParcelCreator();
}
