/*
 * Regions, each with a numeric region code, parceled as that code alone. The Creator maps a code
 * back by scanning the constants, so the codes must stay distinct for the round trip to return the
 * same constant.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public enum CountryCode implements Parcelable {
    UNKNOWN(0),
    UA(187),
    RUS(225),
    BLR(149),
    KZ(159),
    CIS(166),
    WORLD(10000);

    public static final Creator CREATOR = new Creator((byte) 0);
    final int regionCode;

    CountryCode(int regionCode) {
        this.regionCode = regionCode;
    }
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeInt(this.regionCode);
    }

    public static final class Creator implements Parcelable.Creator {
        private Creator() {
        }

        public Creator(byte b) {
            this();
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            int regionCode = parcel.readInt();
            // Linear scan in declaration order: for example, 225 returns RUS, while a code with no
            // match, such as 42, falls back to UNKNOWN.
            for (CountryCode countryCode : CountryCode.values()) {
                if (countryCode.regionCode == regionCode) {
                    return countryCode;
                }
            }
            return CountryCode.UNKNOWN;
        }

        @Override
        public Object[] newArray(int size) {
            return new CountryCode[size];
        }
    }

}
