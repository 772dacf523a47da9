/*
 * Parcelable order record pairing an integer id with a PurchaseResult status, with equality and
 * hashing over both. The status is parceled as its code string. StoreOrderCreator rebuilds it
 * through ParsingUtils.parseOrderStatus, so a code with no matching PurchaseResult makes
 * unparceling throw InvalidDataException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class StoreOrder implements IdentifiedParcelable {
    public static final StoreOrderCreator CREATOR = new StoreOrderCreator((byte) 0);
    private final int id;
    private final PurchaseResult status;

    @Override
    public final int describeContents() {
        return 0;
    }

    public StoreOrder(int i, PurchaseResult purchaseResult) {
        Intrinsics.checkNotNullParameter(purchaseResult, "status");
        this.id = i;
        this.status = purchaseResult;
    }

    /**
     * Boxes the id to meet IdentifiedParcelable's Integer identifier.
     */
    @Override
    public final Integer getIdentifier() {
        return Integer.valueOf(this.id);
    }

    @Override
    public final int hashCode() {
        // The id is multiplied by 31 before the status hash is added: id 5 gives 155 plus the
        // status hash.
        int i = this.id * 31;
        PurchaseResult purchaseResult = this.status;
        return i + (purchaseResult != null ? purchaseResult.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "StoreOrder(id=" + this.id + ", status=" + this.status + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.id);
        // Only the code is written, and parseOrderStatus returns the first constant with that
        // code. Each PurchaseResult therefore needs its own code for the round trip to return the
        // same constant.
        parcel.writeString(this.status.code);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StoreOrder) {
                StoreOrder storeOrder = (StoreOrder) obj;
                if (this.id == storeOrder.id && Intrinsics.areEqual(this.status, storeOrder.status)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final class StoreOrderCreator implements Parcelable.Creator {
        private StoreOrderCreator() {}

        public StoreOrderCreator(byte b) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in write order: the id first, then the status code.
            return new StoreOrder(parcel.readInt(), ParsingUtils.parseOrderStatus(parcel.readString()));
        }

        @Override
        public final Object[] newArray(int i) {
            return new StoreOrder[i];
        }
    }
}
