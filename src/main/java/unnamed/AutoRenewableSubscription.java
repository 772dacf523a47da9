/*
 * Subscription of kind SubscriptionKind.THIRD that Android can pass in a Parcel, with value
 * equality over its six fields. writeToParcel and Creator.createFromParcel must keep the same
 * order and encodings: a long for the date, strings for vendor, help URL and id, one byte for
 * finished and an int for orderId. Every non-primitive field is required; the constructor checks
 * this, and the Creator checks again on read.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class AutoRenewableSubscription extends Subscription {
    /**
     * Android finds the Creator through this public static field; the body of the byte constructor
     * ignores its argument.
     */
    public static final Creator CREATOR = new Creator((byte) 0);
    private final Date expirationDate;
    private final String vendor;
    private final String vendorHelpUrl;
    private final boolean finished;
    private final int orderId;
    private final String id;


    public int describeContents() {
        return 0;
    }

    /**
     * Checks identity first, then the six fields; areEqual is null-safe, and the two primitives
     * compare with ==.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AutoRenewableSubscription) {
                AutoRenewableSubscription that = (AutoRenewableSubscription) other;
                if (Intrinsics.areEqual(this.expirationDate, that.expirationDate) &&
                    Intrinsics.areEqual(this.vendor, that.vendor) &&
                    Intrinsics.areEqual(this.vendorHelpUrl, that.vendorHelpUrl) &&
                    this.finished == that.finished && this.orderId == that.orderId &&
                    Intrinsics.areEqual(this.id, that.id)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Same 31-multiplier fold used by Account2, built up step by step: each partial result is
     * multiplied by 31 before the next field is added, finished counts as 1 or 0, and orderId
     * counts as its raw int. For example, if every other field hashes to 0 and orderId is 2, the
     * result is 2*31 = 62.
     */
    public int hashCode() {
        Date date = this.expirationDate;
        int result = 0;
        int dateHash = (date != null ? date.hashCode() : 0) * 31;
        String text = this.vendor;
        int vendorHash = (dateHash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.vendorHelpUrl;
        if (text != null) {
            result = text.hashCode();
        }

        result = (vendorHash + result) * 31;
        int finishedHash = this.finished ? 1 : 0;

        result = ((finishedHash + result) * 31 + this.orderId) * 31;
        text = this.id;
        return result + (text != null ? text.hashCode() : 0);
    }

    public String toString() {
        return "AutoRenewableSubscription(expirationDate=" + this.expirationDate + ", vendor=" + this.vendor +
               ", vendorHelpUrl=" + this.vendorHelpUrl + ", finished=" + this.finished + ", orderId=" + this.orderId +
               ", id=" + this.id + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // expirationDate is non-null by constructor, so getTime is called directly; there is no
        // 0-for-null mapping, and a date at 0 reads back as Date(0).
        parcel.writeLong(this.expirationDate.getTime());
        parcel.writeString(this.vendor);
        parcel.writeString(this.vendorHelpUrl);
        // createFromParcel treats any non-zero byte as true.
        parcel.writeByte(this.finished ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.orderId);
        parcel.writeString(this.id);
    }


    public static final class Creator implements Parcelable.Creator {
        private Creator() {
        }

        public Creator(byte marker) {
            this();
        }

        /**
         * Reads in the exact write order: long, string, string, byte, int, string.
         */
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            long millis = parcel.readLong();
            // A Date is always built, since expirationDate is required.
            Date expirationDate = new Date(millis);
            String vendor = parcel.readString();
            // vendor, vendorHelpUrl and id are required by the constructor. A null read goes to
            // Intrinsics.throwNpe first.
            if (vendor == null) {
                Intrinsics.throwNpe();
            }

            String vendorHelpUrl = parcel.readString();
            if (vendorHelpUrl == null) {
                Intrinsics.throwNpe();
            }

            boolean finished;
            if (parcel.readByte() != (byte) 0) {
                finished = true;
            } else {
                finished = false;
            }

            int orderId = parcel.readInt();
            String id = parcel.readString();
            if (id == null) {
                Intrinsics.throwNpe();
            }

            return new AutoRenewableSubscription(expirationDate, vendor, vendorHelpUrl, finished, orderId, id);
        }

        /**
         * Allocates an array of nulls for Android's typed-array reads.
         */
        public Object[] newArray(int size) {
            return new AutoRenewableSubscription[size];
        }
    }

    public AutoRenewableSubscription(Date expirationDate,
                                     String vendor,
                                     String vendorHelpUrl,
                                     boolean finished,
                                     int orderId,
                                     String id) {
        // Fixes the subscription kind to SubscriptionKind.THIRD for every instance.
        super(SubscriptionKind.THIRD, (byte) 0);
        // The non-null rule covers expirationDate, vendor, vendorHelpUrl and id; finished and
        // orderId are primitives and need no check.
        Intrinsics.checkParameterIsNotNull(expirationDate, "expirationDate");
        Intrinsics.checkParameterIsNotNull(vendor, "vendor");
        Intrinsics.checkParameterIsNotNull(vendorHelpUrl, "vendorHelpUrl");

        Intrinsics.checkParameterIsNotNull(id, "id");
        this.expirationDate = expirationDate;
        this.vendor = vendor;
        this.vendorHelpUrl = vendorHelpUrl;
        this.finished = finished;
        this.orderId = orderId;
        this.id = id;
    }
}
