/*
 * A stateless in-app payment method: every instance equals every other, hashes to 0 and parcels to
 * nothing, and the Creator simply builds a new one.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class InAppPaymentMethod extends PaymentMethod {
    public static final Creator CREATOR = new Creator((byte) 0);

    public InAppPaymentMethod() {
        super(PaymentMethod2.IN_APP, (byte) 0);

    }

    public final boolean equals(Object obj) {
        // No null check is needed, because instanceof is false for null and all instances are
        // interchangeable.
        if (obj instanceof InAppPaymentMethod) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    }

    public static final class Creator implements Parcelable.Creator {
        private Creator() {
        }

        public Creator(byte b) {
            this();
        }

        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new InAppPaymentMethod();
        }

        public final Object[] newArray(int i) {
            return new InAppPaymentMethod[i];
        }
    }
}
