/*
 * Pairs a product id with its ProductType so the pair can be compared, printed and moved across
 * Android Parcels. Both are required. On the Parcel the type travels as its value string and is
 * looked up again with PaymentUtilsKt.findProductType when read back.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class PurchaseInfo implements Parcelable {
    public static final PurchaseInfoCreator CREATOR = new PurchaseInfoCreator((byte) 0);

    public final String productId;

    public final ProductType type;

    /**
     * A null id or type is rejected here, and both fields are final, so equals and hashCode never
     * meet the null branches they handle.
     */
    public PurchaseInfo(String id, ProductType type) {
        Intrinsics.checkParameterIsNotNull((Object) id, "id");
        Intrinsics.checkParameterIsNotNull((Object) type, "type");
        this.productId = id;
        this.type = type;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PurchaseInfo) {
                PurchaseInfo info = (PurchaseInfo) other;
                if (Intrinsics.areEqual(this.productId, info.productId)) {
                    return Intrinsics.areEqual(this.type, info.type);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int idHash;
        int typeHash = 0;
        String productId = this.productId;
        if (productId != null) {
            idHash = productId.hashCode();
        } else {
            idHash = 0;
        }
        // The id hash is multiplied by 31 before the type hash is added; for id "a", whose String
        // hash is 97, that part is 3007.
        int result = idHash * 31;
        ProductType type = this.type;
        if (type != null) {
            typeHash = type.hashCode();
        }
        return result + typeHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GoogleBuyInfo(id=").append(this.productId);
        builder.append(", type=").append(this.type);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull((Object) parcel, "parcel");
        // The id must be written before the type string, since the creator reads in that order.
        parcel.writeString(this.productId);
        parcel.writeString(this.type.value);
    }

    public static final class PurchaseInfoCreator implements Parcelable.Creator {
        private PurchaseInfoCreator() {
        }

        public PurchaseInfoCreator(byte b) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull((Object) parcel, "parcel");
            String productId = parcel.readString();
            // A null id in the Parcel throws a NullPointerException here; if findProductType
            // returns null for the type string, the constructor's check fails instead.
            if (productId == null) {
                Intrinsics.throwNpe();
            }
            return new PurchaseInfo(productId, PaymentUtilsKt.findProductType(parcel.readString()));
        }

        @Override
        public final Object[] newArray(int size) {
            return new PurchaseInfo[size];
        }
    }
}
