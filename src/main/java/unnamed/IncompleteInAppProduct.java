/*
 * Immutable product description before store prices are attached, passed between components as a
 * Parcelable. Equality and hashing cover all ten fields. Parcels store only the day counts, not
 * the period objects. Reading a parcel back rebuilds both periods through the day-count
 * constructor from PaymentUtilsKt lookups.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class IncompleteInAppProduct implements Parcelable {
    /**
     * Parcelable factory required by Android; it reads fields back in writeToParcel's order.
     */
    public static final Creator CREATOR = new Creator((byte)0);
    public final String productId;
    public final ProductType type;
    public final int durationDays;
    public final BillingPeriod duration;
    public final int trialDurationDays;
    public final SubscriptionPeriod trialDuration;
    public final String description;
    public final boolean available;
    public final boolean trialAvailable;
    public final boolean plusSubscription;

    /**
     * Derives both periods from day counts; for example, durationDays 30 is passed to
     * getPeriodUnitByDays, which must yield a period or requirePeriod throws.
     */
    public IncompleteInAppProduct(String id, ProductType type, int durationDays, int trialDurationDays, String description, boolean available, boolean trialAvailable, boolean plusSubscription) {
        this(id, type, durationDays, requirePeriod(durationDays), trialDurationDays, PaymentUtilsKt.getSubscriptionTerm(Integer.valueOf(trialDurationDays)), description, available, trialAvailable, plusSubscription);
    }

    /**
     * Rejects a null id, type, duration or trial period; description may be null.
     */
    public IncompleteInAppProduct(String id, ProductType type, int durationDays, BillingPeriod duration, int trialDurationDays, SubscriptionPeriod trialDuration, String description, boolean available, boolean trialAvailable, boolean plusSubscription) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(trialDuration, "trialDuration");
        this.productId = id;
        this.type = type;
        this.durationDays = durationDays;
        this.duration = duration;
        this.trialDurationDays = trialDurationDays;
        this.trialDuration = trialDuration;
        this.description = description;
        this.available = available;
        this.trialAvailable = trialAvailable;
        this.plusSubscription = plusSubscription;
    }

    /**
     * Compares every field: day counts and flags by value, the rest through Intrinsics.areEqual,
     * which accepts nulls.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IncompleteInAppProduct) {
                IncompleteInAppProduct product = (IncompleteInAppProduct)other;
                if (Intrinsics.areEqual(this.productId, product.productId) && Intrinsics.areEqual(this.type, product.type) && this.durationDays == product.durationDays && Intrinsics.areEqual(this.duration, product.duration) && this.trialDurationDays == product.trialDurationDays && Intrinsics.areEqual(this.trialDuration, product.trialDuration) && Intrinsics.areEqual(this.description, product.description) && this.available == product.available && this.trialAvailable == product.trialAvailable && this.plusSubscription == product.plusSubscription) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        String productId = this.productId;
        // A 31-multiplier fold over the same fields that equals uses, with null references
        // counting as 0, so equal products hash equally.
        int result = ((productId != null ? productId.hashCode() : 0) * 31 + (this.type != null ? this.type.hashCode() : 0)) * 31 + this.durationDays;
        BillingPeriod duration = this.duration;
        int partial = (((result * 31 + (duration != null ? duration.hashCode() : 0)) * 31 + this.trialDurationDays) * 31 + (this.trialDuration != null ? this.trialDuration.hashCode() : 0)) * 31;
        String description = this.description;
        result = partial + (description != null ? description.hashCode() : 0);
        partial = (result * 31 + (this.available ? 1 : 0)) * 31;
        result = (partial + (this.trialAvailable ? 1 : 0)) * 31;
        // Booleans add 1 or 0; with the plus flag true, the last step adds 1 to the running total
        // already multiplied by 31.
        return result + (this.plusSubscription ? 1 : 0);
    }

    public final String toString() {
        return "IncompleteInAppProduct(id=" + this.productId + ", type=" + this.type + ", durationDays=" + this.durationDays + ", duration=" + this.duration + ", trialDurationDays=" + this.trialDurationDays + ", trialDuration=" + this.trialDuration + ", description=" + this.description + ", available=" + this.available + ", trialAvailable=" + this.trialAvailable + ", yandexPlus=" + this.plusSubscription + ")";
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    public final int describeContents() {
        return 0;
    }

    /**
     * Turns a missing period for the given day count into a NullPointerException.
     */
    private static BillingPeriod requirePeriod(int days) {
        BillingPeriod period = PaymentUtilsKt.getPeriodUnitByDays(days);
        if (period == null) {
            Intrinsics.throwNpe();
        }

        return period;
    }

    /**
     * Writes eight values in a fixed order that createFromParcel reads back; the period objects
     * are left out and recomputed on read.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.productId);
        // The type is stored as its value string and restored with findProductType.
        parcel.writeString(this.type.value);
        parcel.writeInt(this.durationDays);
        parcel.writeInt(this.trialDurationDays);
        parcel.writeString(this.description);
        parcel.writeByte((byte)(this.available ? 1 : 0));
        parcel.writeByte((byte)(this.trialAvailable ? 1 : 0));
        parcel.writeByte((byte)(this.plusSubscription ? 1 : 0));
    }

    public static final class Creator implements Parcelable.Creator {
        private Creator() {
        }

        public Creator(byte marker) {
            this();
        }

        /**
         * Reads the id, type, two day counts, description and three flag bytes; a nonzero byte
         * means true.
         */
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            // A null id string raises NullPointerException.
            if (id == null) {
                Intrinsics.throwNpe();
            }
            ProductType type = PaymentUtilsKt.findProductType(parcel.readString());
            int durationDays = parcel.readInt();
            int trialDurationDays = parcel.readInt();
            String description = parcel.readString();
            boolean available = parcel.readByte() != 0;
            boolean trialAvailable = parcel.readByte() != 0;
            boolean plusSubscription = parcel.readByte() != 0;
            // Uses the day-count constructor, so a day count with no matching period fails here.
            return new IncompleteInAppProduct(id, type, durationDays, trialDurationDays, description, available, trialAvailable, plusSubscription);
        }

        /**
         * Lets Parcel allocate typed arrays.
         */
        @Override
        public final Object[] newArray(int size) {
            return new IncompleteInAppProduct[size];
        }
    }
}
