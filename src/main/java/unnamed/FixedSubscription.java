/*
 * Holds a subscription bounded by a start date and an end date, and moves it across Android
 * Parcels. The constructor requires both dates, and equals, hashCode and toString depend only on
 * them. writeToParcel stores each date as epoch milliseconds, and the nested creator reads the two
 * longs back in the same order to rebuild the dates.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class FixedSubscription extends Subscription {
    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final FixedSubscriptionCreator CREATOR = new FixedSubscriptionCreator((byte) 0);
    private final Date start;
    private final Date end;

    public FixedSubscription(Date start, Date end) {
        super(SubscriptionKind.SECOND, (byte) 0);
        Intrinsics.checkParameterIsNotNull(start, "start");
        Intrinsics.checkParameterIsNotNull(end, "end");
        this.start = start;
        this.end = end;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FixedSubscription) {
                FixedSubscription subscription = (FixedSubscription) other;
                if (Intrinsics.areEqual(this.start, subscription.start)) {
                    return Intrinsics.areEqual(this.end, subscription.end);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int startHash;
        int endHash = 0;
        Date start = this.start;
        if (start != null) {
            startHash = start.hashCode();
        } else {
            startHash = 0;
        }
        // Combines the two date hashes as start * 31 + end; for example, start hash 2 and end hash
        // 5 give 2 * 31 + 5 = 67.
        int result = startHash * 31;
        Date end = this.end;
        if (end != null) {
            endHash = end.hashCode();
        }
        return result + endHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NonAutoRenewableSubscription(start=").append(this.start);
        builder.append(", end=").append(this.end).append(")");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Start must be written before end, because createFromParcel reads the first long as the
        // start.
        parcel.writeLong(this.start.getTime());
        parcel.writeLong(this.end.getTime());
    }

    public static final class FixedSubscriptionCreator implements Parcelable.Creator {
        private FixedSubscriptionCreator() {
        }

        public FixedSubscriptionCreator(byte b) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Java evaluates constructor arguments left to right, so the first readLong becomes
            // start and the second becomes end.
            return new FixedSubscription(new Date(parcel.readLong()), new Date(parcel.readLong()));
        }

        @Override
        public final Object[] newArray(int size) {
            return new FixedSubscription[size];
        }
    }
}
