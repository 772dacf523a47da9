/*
 * A bound account payment method identified by an id and a number, tagged with its own
 * PaymentMethod2 type. equals and hashCode compare both strings. The parcel form writes id then
 * number, and the Creator reads them back in the same order, failing with NullPointerException on
 * a missing value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class BoundYandexMoneyInfo extends PaymentMethod {
    public static final Creator CREATOR = new Creator((byte) 0);

    private final String paymentMethodId;
    private final String number;

    public BoundYandexMoneyInfo(String id, String number) {


        // The type tag is passed before the null checks, so the base field is set even if a check
        // then throws.
        super(PaymentMethod2.YANDEX_MONEY, (byte) 0);
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(number, "number");
        this.paymentMethodId = id;
        this.number = number;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BoundYandexMoneyInfo) {
                BoundYandexMoneyInfo boundYandexMoneyInfo = (BoundYandexMoneyInfo) obj;
                if (Intrinsics.areEqual(this.paymentMethodId, boundYandexMoneyInfo.paymentMethodId)) {
                    if (Intrinsics.areEqual(this.number, boundYandexMoneyInfo.number)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String id = this.paymentMethodId;
        int i = 0;
        // Hash is 31*h(id)+h(number), with 0 for null, consistent with equals.
        int hash = (id != null ? id.hashCode() : 0) * 31;
        String number = this.number;
        if (number != null) {
            i = number.hashCode();
        }
        return hash + i;
    }

    public final String toString() {
        return "BoundYandexMoneyInfo(id=" + this.paymentMethodId + ", number=" + this.number + ")";
    }

    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Order must match createFromParcel: id first, then number.
        parcel.writeString(this.paymentMethodId);
        parcel.writeString(this.number);
    }

    public static final class Creator implements Parcelable.Creator {
        private Creator() {
        }

        public Creator(byte b) {
            this();
        }

        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String id = parcel.readString();
            if (id == null) {
                Intrinsics.throwNpe();
            }
            String number = parcel.readString();
            if (number == null) {
                Intrinsics.throwNpe();
            }
            return new BoundYandexMoneyInfo(id, number);
        }

        public final Object[] newArray(int i) {
            return new BoundYandexMoneyInfo[i];
        }
    }
}
