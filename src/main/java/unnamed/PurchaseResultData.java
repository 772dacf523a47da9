/*
 * Pairs a purchased item with an optional PurchaseError so both can pass through a Parcel.
 * writeToParcel writes the item and then the error's code string, or null when there is no error.
 * The Creator reads the item back with StoreOrder's class loader. It then maps the string to the
 * enum constant with the matching code, giving a null error when nothing matches.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class PurchaseResultData implements Parcelable {

    public static final Creator CREATOR = new Creator();

    private final IdentifiedParcelable item;
    private final PurchaseError error;

    public PurchaseResultData(IdentifiedParcelable identifiedParcelable, PurchaseError purchaseError) {
        this.item = identifiedParcelable;
        this.error = purchaseError;
    }

    public enum PurchaseError {
        CANCEL("cancel"),
        CONNECTION_ERROR("connection_error"),
        BILLING_UNAVAILABLE("bilinng_unavailable"),
        PRODUCT_UNAVAILABLE("product_unavailable"),
        BILLING_INTERNAL_ERROR("billing_internal_error");

        final String code;

        PurchaseError(String code) {
            this.code = code;
        }
    }

    public static final class Creator implements android.os.Parcelable.Creator<PurchaseResultData> {

        public final PurchaseResultData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The item may come back null and is cast to IdentifiedParcelable without a further
            // check.
            Parcelable parcelable = parcel.readParcelable(StoreOrder.class.getClassLoader());
            String readString = parcel.readString();

            PurchaseError error;
            // Linear search by code; e.g. "cancel" returns CANCEL at once, while a null or unknown
            // string falls through to a null error.
            for (PurchaseError purchaseError : PurchaseError.values()) if (Intrinsics.areEqual(purchaseError.code, readString)) {
                error = purchaseError;
                return new PurchaseResultData((IdentifiedParcelable) parcelable, error);
            }
            error = null;
            return new PurchaseResultData((IdentifiedParcelable) parcelable, error);
        }

        public final PurchaseResultData[] newArray(int size) {
            return new PurchaseResultData[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeParcelable(this.item, flags);
        PurchaseError error = this.error;
        // Writing the code rather than the ordinal means reordering the enum does not change what
        // the Creator decodes.
        parcel.writeString(error != null ? error.code : null);
    }

}
