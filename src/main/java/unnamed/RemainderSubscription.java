/*
 * Represents a subscription as a count of days, with equality, hashing and Parcel transfer all
 * based on that single int.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class RemainderSubscription extends Subscription {
    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final RemainderSubscriptionCreator CREATOR = new RemainderSubscriptionCreator((byte) 0);
    private final int days;

    public RemainderSubscription(int days) {
        // Passes SubscriptionKind.FIRST to Subscription, where FixedSubscription passes SECOND.
        super(SubscriptionKind.FIRST, (byte) 0);
        this.days = days;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RemainderSubscription) {
                RemainderSubscription subscription = (RemainderSubscription) other;
                // Two instances are equal exactly when their day counts match; the constructor
                // accepts any int, including zero or a negative value.
                if (this.days == subscription.days) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The day count is its own hash, so days 30 hashes to 30 and equal objects always share a
        // hash.
        return this.days;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NonAutoRenewableRemainderSubscription(days=").append(this.days);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The whole Parcel form is this one int, which createFromParcel reads back with readInt.
        parcel.writeInt(this.days);
    }

    public static final class RemainderSubscriptionCreator implements Parcelable.Creator {
        private RemainderSubscriptionCreator() {
        }

        public RemainderSubscriptionCreator(byte b) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new RemainderSubscription(parcel.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new RemainderSubscription[size];
        }
    }
}
