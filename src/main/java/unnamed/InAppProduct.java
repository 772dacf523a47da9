/*
 * Describes a product bought through in-app payment. The payment method is fixed to
 * PaymentMethod2.IN_APP and every other value is passed to ProductSpec. The class is moved across
 * Android Parcels by writeToParcel and the nested creator, which must agree field by field on a
 * layout in which each day count appears twice.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class InAppProduct extends ProductSpec {
    public static final InAppProductCreator CREATOR = new InAppProductCreator((byte) 0);

    /**
     * id, product_type, duration, trial_duration and price are checked for null only after the
     * superclass has received them; the counts and flags may take any value.
     */
    public InAppProduct(String id, ProductType product_type, BillingPeriod duration, int duration_days, SubscriptionPeriod trial_duration, int trial_duration_days, Amount price, boolean trial_available, boolean auto_renewable) {
        super(id, PaymentMethod2.IN_APP, product_type, price, duration, duration_days, trial_duration, trial_duration_days, trial_available, auto_renewable);
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(product_type, "type");
        Intrinsics.checkParameterIsNotNull(duration, "duration");
        Intrinsics.checkParameterIsNotNull(trial_duration, "trialDuration");
        Intrinsics.checkParameterIsNotNull(price, "price");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.productType.value);
        // Period count and trial day count are each written twice. The creator turns the first
        // copy of each back into a period value and keeps the second as the raw number, so a count
        // of 30 yields getPeriodUnitByDays(30) and 30.
        parcel.writeInt(this.periodCount);
        parcel.writeInt(this.periodCount);
        parcel.writeInt(this.trialDurationDays);
        parcel.writeInt(this.trialDurationDays);
        parcel.writeParcelable((Parcelable) this.price, flags);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        parcel.writeByte((byte) (this.trialAvailable ? 1 : 0));
        parcel.writeByte((byte) (this.autoRenew ? 1 : 0));
    }

    public static final class InAppProductCreator implements Parcelable.Creator {
        private InAppProductCreator() {
        }

        public InAppProductCreator(byte b) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull((Object) parcel, "parcel");
            String id = parcel.readString();
            if (id == null) {
                Intrinsics.throwNpe();
            }
            ProductType product_type = PaymentUtilsKt.findProductType(parcel.readString());
            BillingPeriod duration = PaymentUtilsKt.getPeriodUnitByDays(parcel.readInt());
            if (duration == null) {
                Intrinsics.throwNpe();
            }
            int int_period = parcel.readInt();
            // Neither the trial period nor the product type is null-checked here; if either lookup
            // returns null, the constructor's parameter checks fail instead.
            SubscriptionPeriod trialDuration = PaymentUtilsKt.getSubscriptionTerm(parcel.readInt());
            int int_trial = parcel.readInt();
            Parcelable price = parcel.readParcelable(Amount.class.getClassLoader());
            if (price == null) {
                Intrinsics.throwNpe();
            }
            return new InAppProduct(id, product_type, duration, int_period, trialDuration, int_trial, (Amount) price, parcel.readByte() != 0, parcel.readByte() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            return new InAppProduct[size];
        }
    }
}
