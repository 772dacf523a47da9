/*
 * Immutable record of a purchase: order id, SKU, a jsonBase64 string, a signature and a token, all
 * required to be non-null. It is parcelled as five strings in field order. The Creator reads them
 * back in that order and throws NullPointerException if any is null, so writer and reader must
 * change together. equals, hashCode and toString cover all five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class PurchaseData implements Parcelable {

    public static final Creator CREATOR = new Creator();

    /**
     * Public final fields: callers read them directly, and there are no setters.
     */
    public final String orderId;
    public final String sku;
    public final String jsonBase64;
    public final String signature;
    public final String token;

    /**
     * Every argument is checked non-null, so each field is non-null on any instance built here.
     */
    public PurchaseData(String orderId, String sku, String jsonBase64, String signature, String token) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(jsonBase64, "jsonBase64");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(token, "token");
        this.orderId = orderId;
        this.sku = sku;
        this.jsonBase64 = jsonBase64;
        this.signature = signature;
        this.token = token;
    }

    public static final class Creator implements android.os.Parcelable.Creator<PurchaseData> {

        public final PurchaseData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the five strings in the order writeToParcel writes them: orderId, sku,
            // jsonBase64, signature, token; any null throws before construction.
            String readString = parcel.readString();
            if (readString == null) {
                Intrinsics.throwNpe();
            }
            String readString2 = parcel.readString();
            if (readString2 == null) {
                Intrinsics.throwNpe();
            }
            String readString3 = parcel.readString();
            if (readString3 == null) {
                Intrinsics.throwNpe();
            }
            String readString4 = parcel.readString();
            if (readString4 == null) {
                Intrinsics.throwNpe();
            }
            String readString5 = parcel.readString();
            if (readString5 == null) {
                Intrinsics.throwNpe();
            }
            return new PurchaseData(readString, readString2, readString3, readString4, readString5);
        }

        public final PurchaseData[] newArray(int size) {
            return new PurchaseData[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PurchaseData) {
                PurchaseData purchaseData = (PurchaseData) o;
                if (Intrinsics.areEqual((Object) this.orderId, (Object) purchaseData.orderId)) {
                    if (Intrinsics.areEqual((Object) this.sku, (Object) purchaseData.sku)) {
                        if (Intrinsics.areEqual((Object) this.jsonBase64, (Object) purchaseData.jsonBase64)) {
                            if (Intrinsics.areEqual((Object) this.signature, (Object) purchaseData.signature)) {
                                if (Intrinsics.areEqual((Object) this.token, (Object) purchaseData.token)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.orderId;
        int i = 0;
        // Base-31 fold of the five string hashes, with 0 for null; e.g. with every field "a" (hash
        // 97) the steps give 3007, 96224, 2985951, 92567488 and finally 92567585.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.sku;
        hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.jsonBase64;
        hashCode = (hashCode + (str3 != null ? str3.hashCode() : 0)) * 31;
        // str3 is reused for signature and then token; each step still adds that field's hash and
        // multiplies by 31.
        str3 = this.signature;
        hashCode = (hashCode + (str3 != null ? str3.hashCode() : 0)) * 31;
        str3 = this.token;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode + i;
    }

    public java.lang.String toString() {
        // Every field appears here in full, signature and token included, so any log of this
        // object contains them.
        return "PurchaseData(orderId=" + this.orderId + ", sku=" + this.sku + ", jsonBase64=" + this.jsonBase64 + ", signature=" + this.signature + ", token=" + this.token + ")";
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.orderId);
        parcel.writeString(this.sku);
        parcel.writeString(this.jsonBase64);
        parcel.writeString(this.signature);
        parcel.writeString(this.token);
    }
}
