/*
 * Immutable in-app product offer that implements Purchasable and can be passed between Android
 * components as a Parcelable. Callers either supply the billing period and trial term directly or
 * give day counts, and the shorter constructor derives both through PaymentUtilsKt before
 * delegating to the full constructor, which rejects a null id, type, period, trial term or price.
 * Parceling writes only the day counts, not the derived periods, so the nested Creator rebuilds
 * each instance through the day-count constructor and the periods are recomputed on read. equals,
 * hashCode and toString cover every constructor field but leave out the fixed features set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.SetsKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public final class InAppProduct2 implements Purchasable {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; the byte
     * argument only selects the public constructor.
     */
    public static final Creator CREATOR = new Creator((byte) 0);
    final String productId;
    final ProductType type;
    final int durationDays;
    final BillingPeriod duration;
    final int trialDurationDays;
    final SubscriptionPeriod trialDuration;
    private final String description;
    private final boolean available;
    final boolean trialAvailable;
    final boolean yandexPlus;
    final Amount price;
    /**
     * Always the single-element set holding PaymentMethod2.IN_APP, assigned in the full
     * constructor; it takes no part in equality, hashing, printing or parceling.
     */
    private final Set<PaymentMethod2> features;

    public InAppProduct2(
            String id,
            ProductType type,
            int durationDays,
            int trialDurationDays,
            String description,
            boolean available,
            boolean trialAvailable,
            boolean yandexPlus,
            Amount amount
    ) {
        // Derives the billing period and trial term from the day counts; checkPeriodUnit throws
        // before delegation when durationDays maps to no period.
        this(id, type, durationDays, checkPeriodUnit(durationDays), trialDurationDays, PaymentUtilsKt.getSubscriptionTerm(trialDurationDays), description, available, trialAvailable, yandexPlus, amount);
    }

    /**
     * Returns the billing period for a day count, failing through Intrinsics.throwNpe when none
     * matches instead of passing null on.
     */
    private static BillingPeriod checkPeriodUnit(int durationDays) {
        BillingPeriod period = PaymentUtilsKt.getPeriodUnitByDays(durationDays);
        if (period == null) {
            Intrinsics.throwNpe();
        }
        return period;
    }

    public InAppProduct2(
            String id,
            ProductType type,
            int durationDays,
            BillingPeriod duration,
            int trialDurationDays,
            SubscriptionPeriod trialDuration,
            String description,
            boolean available,
            boolean trialAvailable,
            boolean yandexPlus,
            Amount price
    ) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(trialDuration, "trialDuration");
        Intrinsics.checkNotNullParameter(price, "price");
        this.productId = id;
        this.type = type;
        this.durationDays = durationDays;
        this.duration = duration;
        this.trialDurationDays = trialDurationDays;
        this.trialDuration = trialDuration;
        this.description = description;
        this.available = available;
        this.trialAvailable = trialAvailable;
        this.yandexPlus = yandexPlus;
        this.price = price;
        this.features = SetsKt.setOf(PaymentMethod2.IN_APP);
    }

    @Override
    public int hashCode() {
        String productId = this.productId;
        // Folds the fields in declaration order with multiplier 31, over the same fields equals
        // compares, so equal products hash alike.
        int hashCode = (productId != null ? productId.hashCode() : 0) * 31;
        ProductType type = this.type;
        int hashCode2 = (((hashCode + (type != null ? type.hashCode() : 0)) * 31) + durationDays) * 31;
        BillingPeriod duration = this.duration;
        int hashCode3 = (((hashCode2 + (duration != null ? duration.hashCode() : 0)) * 31) + trialDurationDays) * 31;
        SubscriptionPeriod trialDuration = this.trialDuration;
        int hashCode4 = (hashCode3 + (trialDuration != null ? trialDuration.hashCode() : 0)) * 31;
        String description = this.description;
        int hashCode5 = (hashCode4 + (description != null ? description.hashCode() : 0)) * 31;
        boolean available2 = this.available;
        return ((((((hashCode5 + (available2 ? 1 : 0)) * 31) + (this.trialAvailable ? 1 : 0)) * 31) + (this.yandexPlus ? 1 : 0)) * 31) + (this.price != null ? this.price.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // Identical references return true at once; otherwise every field except features must
        // match, with references compared through Intrinsics.areEqual so nulls are handled.
        if (this != obj) {
            if (obj instanceof InAppProduct2) {
                InAppProduct2 other = (InAppProduct2) obj;
                if (Intrinsics.areEqual(this.productId, other.productId) && Intrinsics.areEqual(this.type, other.type) && this.durationDays == other.durationDays && Intrinsics.areEqual(this.duration, other.duration) && this.trialDurationDays == other.trialDurationDays && Intrinsics.areEqual(this.trialDuration, other.trialDuration) && Intrinsics.areEqual(this.description, other.description) && this.available == other.available && this.trialAvailable == other.trialAvailable && this.yandexPlus == other.yandexPlus && Intrinsics.areEqual(this.price, other.price)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int getPeriodCount() {
        // Reports the raw day count rather than a count of duration units; for example, a 30-day
        // product returns 30 whatever period duration holds.
        return this.durationDays;
    }

    @Override
    public BillingPeriod getPeriodUnit() {
        return this.duration;
    }

    @Override
    public boolean isRecurring() {
        // Recurrence follows the last boolean constructor flag, not the product type or duration.
        return this.yandexPlus;
    }

    @Override
    public String toString() {
        return "InAppProduct(id=" + this.productId + ", type=" + this.type + ", durationDays=" + this.durationDays + ", duration=" + this.duration + ", trialDurationDays=" + this.trialDurationDays + ", trialDuration=" + this.trialDuration + ", description=" + this.description + ", available=" + this.available + ", trialAvailable=" + this.trialAvailable + ", yandexPlus=" + this.yandexPlus + ", price=" + this.price + ")";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.productId);
        // The type goes out as its string value, and duration and trialDuration are never written;
        // createFromParcel must read the fields in exactly this order and recomputes both periods
        // from the day counts.
        parcel.writeString(this.type.value);
        parcel.writeInt(this.durationDays);
        parcel.writeInt(this.trialDurationDays);
        parcel.writeString(this.description);
        parcel.writeByte(this.available ? (byte) 1 : 0);
        parcel.writeByte(this.trialAvailable ? (byte) 1 : 0);
        parcel.writeByte(this.yandexPlus ? (byte) 1 : 0);
        // Written last, so it must be read last, with Amount's class loader.
        parcel.writeParcelable((Parcelable) this.price, i);
    }

    public static final class Creator implements Parcelable.Creator<InAppProduct2> {
        private Creator() {
        }

        public Creator(byte b) {
            this();
        }

        @Override
        public InAppProduct2 createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            // A null id string throws a NullPointerException here instead of reaching the
            // constructor.
            Intrinsics.checkNotNullExpressionValue(readString, "parcel.readString()");
            // The stored string is mapped back to a ProductType; if the lookup yields null, the
            // constructor's type check throws.
            ProductType findProductType = PaymentUtilsKt.findProductType(parcel.readString());
            int readInt = parcel.readInt();
            int readInt2 = parcel.readInt();
            String readString2 = parcel.readString();
            boolean z = parcel.readByte() != 0;
            boolean z2 = parcel.readByte() != 0;
            boolean z3 = parcel.readByte() != 0;
            Parcelable readParcelable = parcel.readParcelable(Amount.class.getClassLoader());
            Intrinsics.checkNotNullExpressionValue(readParcelable, "parcel.readParcelable(Pr\u2026::class.java.classLoader)");
            // Goes through the day-count constructor, so both periods are rebuilt, and a
            // durationDays value with no matching period throws.
            return new InAppProduct2(readString, findProductType, readInt, readInt2, readString2, z, z2, z3, (Amount) readParcelable);
        }

        @Override
        public InAppProduct2[] newArray(int i) {
            // Returns an array of i nulls, as Parcelable.Creator requires.
            return new InAppProduct2[i];
        }
    }
}
