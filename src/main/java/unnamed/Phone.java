/*
 * Wraps a phone number string as an immutable Parcelable value. The number must be non-null both
 * at construction and when read back from a Parcel. Equality and the hash come from the string
 * alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class Phone implements Parcelable {

    public static final Creator CREATOR = new Creator();

    private final String number;

    public Phone(String number) {
        Intrinsics.checkNotNullParameter(number, "number");
        this.number = number;
    }

    public static final class Creator implements android.os.Parcelable.Creator<Phone> {

        public final Phone createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            if (readString == null) {
                // A null string in the parcel throws NullPointerException here, before the
                // constructor's own check runs.
                Intrinsics.throwNpe();
            }
            return new Phone(readString);
        }

        public final Phone[] newArray(int size) {
            return new Phone[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Phone) {
                if (Intrinsics.areEqual(this.number, ((Phone) o).number)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.number;
        // Matches equals: two Phones with the same number get the same String hash.
        return str != null ? str.hashCode() : 0;
    }

    public java.lang.String toString() {
        return "Phone(number=" + this.number + ")";
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The Creator reads this single string back as the number.
        parcel.writeString(this.number);
    }
}
