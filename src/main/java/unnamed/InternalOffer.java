/*
 * Parcelable value type for an offer. It holds a plus flag, the product specs that can pay for it,
 * a billing period and a day count, with equality, hashing and toString over all four. getPriority
 * returns the day count. The parcel layout is the plus byte, the spec count, each spec, and then
 * durationDays twice. InternalOfferCreator rebuilds the period from the first copy through
 * getPeriodUnitByDays and takes the second as durationDays, so writer and reader must keep this
 * order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

public final class InternalOffer implements Offer {
    /**
     * Parcelable needs this public static field named CREATOR to unparcel the class.
     */
    public static final InternalOfferCreator CREATOR = new InternalOfferCreator((byte) 0);
    private final BillingPeriod duration;
    private final int durationDays;
    /**
     * Stored as passed, without a copy. getProducts returns this same collection, and
     * writeToParcel writes it element by element.
     */
    private final Collection<ProductSpec> paymentMethods;
    private final boolean plus;

    @Override
    public final int describeContents() {
        return 0;
    }

    public InternalOffer(boolean z, Collection<? extends ProductSpec> collection, BillingPeriod billingPeriod, int i) {
        Intrinsics.checkNotNullParameter(collection, "paymentMethods");
        Intrinsics.checkNotNullParameter(billingPeriod, "duration");
        this.plus = z;
        this.paymentMethods = (Collection<ProductSpec>) collection;
        this.duration = billingPeriod;
        this.durationDays = i;
    }

    @Override
    public final Collection<ProductSpec> getProducts() {
        return this.paymentMethods;
    }

    @Override
    public final int getPriority() {
        return this.durationDays;
    }

    @Override
    public final BillingPeriod getDuration() {
        return this.duration;
    }

    @Override
    public final int hashCode() {
        int plusValue = this.plus ? 1 : 0;
        // plus adds 1 or 0, and each later field is folded in by multiplying by 31. With plus
        // true, collection hash h1, period hash h2 and 30 days, the result is ((31 + h1) * 31 +
        // h2) * 31 + 30.
        int i = (plusValue != 0 ? 1 : plusValue) * 31;
        Collection<ProductSpec> collection = this.paymentMethods;
        int i1 = (i + (collection != null ? collection.hashCode() : 0)) * 31;
        BillingPeriod billingPeriod = this.duration;
        return (i1 + (billingPeriod != null ? billingPeriod.hashCode() : 0)) * 31 + this.durationDays;
    }

    @Override
    public final String toString() {
        return "InternalOffer(plus=" + this.plus + ", paymentMethods=" + this.paymentMethods + ", duration=" + this.duration + ", durationDays=" + this.durationDays + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Written as 1 or 0; the creator treats any positive byte as true.
        parcel.writeByte(this.plus ? (byte) 1 : (byte) 0);
        Collection<ProductSpec> collection = this.paymentMethods;
        parcel.writeInt(collection.size());
        // writeParcelable records each element's class, so readParcelable can recreate it with
        // ProductSpec's class loader.
        for (Parcelable parcelable : collection) {
            parcel.writeParcelable(parcelable, 0);
        }
        // The first copy is read back as the billing period and the second as the day count.
        parcel.writeInt(this.durationDays);
        parcel.writeInt(this.durationDays);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InternalOffer) {
                InternalOffer internalOffer = (InternalOffer) obj;
                if (this.plus == internalOffer.plus && Intrinsics.areEqual(this.paymentMethods, internalOffer.paymentMethods) && Intrinsics.areEqual(this.duration, internalOffer.duration) && this.durationDays == internalOffer.durationDays) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final class InternalOfferCreator implements Parcelable.Creator {
        private InternalOfferCreator() {}

        public InternalOfferCreator(byte b) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean plus = parcel.readByte() > 0;
            int size = parcel.readInt();
            ArrayList list = new ArrayList<>(size);
            // The loop reads exactly the count written before the elements; a mismatch would shift
            // every later read.
            for (int i = 0; i < size; i++) {
                list.add(parcel.readParcelable(ProductSpec.class.getClassLoader()));
            }
            Collection collection = list;
            // A day count that getPeriodUnitByDays cannot map gives null, and throwNpe then throws
            // NullPointerException instead of building the offer.
            BillingPeriod billingPeriod = PaymentUtilsKt.getPeriodUnitByDays(parcel.readInt());
            if (billingPeriod == null) {
                Intrinsics.throwNpe();
            }
            int durationDays = parcel.readInt();
            return new InternalOffer(plus, collection, billingPeriod, durationDays);
        }

        @Override
        public final Object[] newArray(int i) {
            return new InternalOffer[i];
        }
    }
}
