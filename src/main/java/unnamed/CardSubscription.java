/*
 * A subscription product paid by card: the base ProductSpec gets the CARD method plus the caller's
 * id, type, billing unit, counts, trial term, price and flags. Parceling writes two strings, four
 * ints, the Amount and two flag bytes, and the Creator reads the same layout back. On the way, the
 * first int becomes a BillingPeriod and the third a SubscriptionPeriod through PaymentUtilsKt
 * helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class CardSubscription extends ProductSpec {
    public static final Creator CREATOR = new Creator((byte) 0);


    public CardSubscription(String id, ProductType productType, BillingPeriod duration, int i3, SubscriptionPeriod subscriptionPeriod, int i5, Amount amount, boolean trialAvailable, boolean autoRenew) {
        // These checks run after the super call, so ProductSpec receives the arguments before any
        // null is rejected here.
        super(id, PaymentMethod2.CARD, productType, amount, duration, i3, subscriptionPeriod, i5, trialAvailable, autoRenew);

        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(productType, "type");
        Intrinsics.checkParameterIsNotNull(duration, "duration");
        Intrinsics.checkParameterIsNotNull(subscriptionPeriod, "trialDuration");
        Intrinsics.checkParameterIsNotNull(amount, "price");
    }

    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.productType.value);
        parcel.writeInt(this.periodCount);
        parcel.writeInt(this.periodCount);
        parcel.writeInt(this.trialDurationDays);
        parcel.writeInt(this.trialDurationDays);
        parcel.writeParcelable(this.price, i);
        parcel.writeByte(this.trialAvailable ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.autoRenew ? (byte) 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator {
        private Creator() {
        }

        public Creator(byte b) {
            this();
        }

        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String id = parcel.readString();
            if (id == null) {
                Intrinsics.throwNpe();
            }
            // The type is looked up from its stored value string. The billing unit comes from an
            // int via getPeriodUnitByDays and must not be null.
            ProductType productType = PaymentUtilsKt.findProductType(parcel.readString());
            BillingPeriod billingPeriod = PaymentUtilsKt.getPeriodUnitByDays(parcel.readInt());
            if (billingPeriod == null) {
                Intrinsics.throwNpe();
            }
            int readInt = parcel.readInt();
            SubscriptionPeriod duration = PaymentUtilsKt.getSubscriptionTerm(parcel.readInt());
            int readInt2 = parcel.readInt();
            // Uses Amount's class loader so the nested parcelable can be instantiated; a null
            // price throws.
            Parcelable readParcelable = parcel.readParcelable(Amount.class.getClassLoader());
            if (readParcelable == null) {
                Intrinsics.throwNpe();
            }
            Amount amount = (Amount) readParcelable;
            // A non-zero byte means true. The first byte is passed in the trialAvailable position
            // and the second in autoRenew, matching the write order.
            boolean autoRenew = parcel.readByte() != (byte) 0;
            boolean booleanValue = parcel.readByte() != (byte) 0;
            return new CardSubscription(id, productType, billingPeriod, readInt, duration, readInt2, amount, autoRenew, booleanValue);
        }

        public final Object[] newArray(int i) {
            return new CardSubscription[i];
        }
    }
}
