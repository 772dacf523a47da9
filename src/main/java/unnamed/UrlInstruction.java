/*
 * An activation step given as a URL, tagged ActivationMethod.URL through the Activation
 * constructor. It compares, hashes and prints by its url alone. It parcels as a single string that
 * the nested creator reads back, and the url must be non-null both when it is constructed and when
 * it is read.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class UrlInstruction extends Activation {
    public static final UrlInstructionCreator CREATOR = new UrlInstructionCreator((byte)0);
    private final String url;

    public UrlInstruction(String url) {
        // Java requires the superclass call to come first, so the url check runs only after
        // Activation has been set up with the URL method.
        super(ActivationMethod.URL, (byte)0);
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.url = url;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            if(other instanceof UrlInstruction && Intrinsics.areEqual(this.url, ((UrlInstruction)other).url)) {
                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        String value = this.url;
        // The hash is the url string's own hash; for example, "ab" gives 97*31+98 = 3105.
        return value != null?value.hashCode():0;
    }

    @Override
    public final String toString() {
        return "UrlInstruction(url=" + this.url + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.url);
    }

    public static final class UrlInstructionCreator implements Parcelable.Creator {
        private UrlInstructionCreator() {}

        public UrlInstructionCreator(byte marker) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String value = parcel.readString();
            if(value == null) {
                Intrinsics.throwNpe();
            }

            return new UrlInstruction(value);
        }

        @Override
        public final Object[] newArray(int size) {
            return new UrlInstruction[size];
        }
    }
}
