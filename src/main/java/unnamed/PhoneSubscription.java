/*
 * A Subscription of kind FIFTH that wraps one required Phone. It is parcelled as just that Phone,
 * which the nested Creator reads back with Phone's class loader and rejects if null. Equality and
 * the hash come from the Phone alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class PhoneSubscription extends Subscription {

    public static final Creator CREATOR = new Creator();

    private Phone phone;

    public PhoneSubscription(Phone phone2) {
        // Tags the base class with kind 5; the byte argument only selects the public Subscription
        // constructor.
        super(SubscriptionKind.FIFTH, (byte) 0);
        Intrinsics.checkNotNullParameter(phone2, "phone");
        this.phone = phone2;
    }

    public static final class Creator implements android.os.Parcelable.Creator<PhoneSubscription> {

        public final PhoneSubscription createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Parcelable parcelable = parcel.readParcelable(Phone.class.getClassLoader());
            // A null Phone in the parcel fails here, before the constructor's own check.
            if (parcelable == null) {
                Intrinsics.throwNpe();
            }
            return new PhoneSubscription((Phone) parcelable);
        }

        public final PhoneSubscription[] newArray(int size) {
            return new PhoneSubscription[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PhoneSubscription) {
                if (Intrinsics.areEqual((Object) this.phone, (Object) ((PhoneSubscription) o).phone)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Phone phone2 = this.phone;
        return phone2 != null ? phone2.hashCode() : 0;
    }

    public java.lang.String toString() {
        // The label reads PhonishSubscription rather than the class name, so logs show that text.
        return "PhonishSubscription(phone=" + this.phone + ")";
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeParcelable((Parcelable) this.phone, i);
    }
}
