/*
 * Carries the outcome of an order: a required status and error code, plus an optional numeric id,
 * a trust payment id and an error message for display. getIdentifier exposes the id. The class is
 * moved across Android Parcels with the status and error code written as their code strings and a
 * missing id written as -1.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class OrderResult implements IdentifiedParcelable, Parcelable {
    /**
     * Android locates this static CREATOR by name to rebuild OrderResult instances from a Parcel.
     */
    public static final OrderResultCreator CREATOR = new OrderResultCreator((byte) 0);
    public final PurchaseResult status;
    private final Integer id;
    private final String trustPaymentId;
    public final PaymentErrorCode errorDescription;
    public final String errorToShow;

    /**
     * status and errorDescription must be non-null; the id and both strings may be null.
     */
    public OrderResult(PurchaseResult status, Integer id, String trustPaymentId, PaymentErrorCode errorDescription, String errorToShow) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(errorDescription, "errorDescription");
        this.status = status;
        this.id = id;
        this.trustPaymentId = trustPaymentId;
        this.errorDescription = errorDescription;
        this.errorToShow = errorToShow;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final Integer getIdentifier() {
        return this.id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OrderResult) {
                OrderResult order = (OrderResult) other;
                if (Intrinsics.areEqual(this.status, order.status) && Intrinsics.areEqual(this.id, order.id) && Intrinsics.areEqual(this.trustPaymentId, order.trustPaymentId) && Intrinsics.areEqual(this.errorDescription, order.errorDescription) && Intrinsics.areEqual(this.errorToShow, order.errorToShow)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        PurchaseResult status = this.status;
        // Fields are folded in declaration order, with the running sum multiplied by 31 at each
        // step; null fields add 0.
        int result = (status != null ? status.hashCode() : 0) * 31;
        Integer id = this.id;
        result = (result + (id != null ? id.hashCode() : 0)) * 31;
        String trustPaymentId = this.trustPaymentId;
        result = (result + (trustPaymentId != null ? trustPaymentId.hashCode() : 0)) * 31;
        PaymentErrorCode errorDescription = this.errorDescription;
        result = (result + (errorDescription != null ? errorDescription.hashCode() : 0)) * 31;
        String errorToShow = this.errorToShow;
        return result + (errorToShow != null ? errorToShow.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NativeOrder(status=").append(this.status);
        builder.append(", id=").append(this.id).append(", trustPaymentId=").append(this.trustPaymentId);
        builder.append(", errorDescription=").append(this.errorDescription);
        builder.append(", errorToShow=").append(this.errorToShow).append(")");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The status crosses the Parcel as its code string, which the creator parses back with
        // ParsingUtils.parseOrderStatus.
        parcel.writeString(this.status.code);
        // -1 stands for a missing id because writeInt cannot store null; for example, null is
        // written as -1 while 42 is written as 42.
        parcel.writeInt(this.id != null ? this.id : -1);
        parcel.writeString(this.trustPaymentId);
        parcel.writeString(this.errorDescription.code);
        parcel.writeString(this.errorToShow);
    }

    public static final class OrderResultCreator implements Parcelable.Creator {
        private OrderResultCreator() {
        }

        public OrderResultCreator(byte b) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            int missingId = -1;
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            PurchaseResult status = ParsingUtils.parseOrderStatus(parcel.readString());
            Integer id;
            int rawId = parcel.readInt();
            // Any stored -1 comes back as null, so an order whose real id is -1 is read back with
            // no id.
            if (rawId == missingId) {
                id = null;
            } else {
                id = rawId;
            }
            // Arguments are evaluated left to right, so the three remaining strings are read in
            // write order: trustPaymentId, the error code string, then errorToShow.
            return new OrderResult(status, id, parcel.readString(), ParsingUtils.parseProductType(parcel.readString()), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new OrderResult[size];
        }
    }
}
