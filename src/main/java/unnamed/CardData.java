/*
 * Raw card entry data (number, security code, expiry month and year, holder name) carried between
 * components as a Parcelable. Every field is a non-null String checked at construction. Callers
 * without a holder go through the byte-tagged constructor, which fills it with an empty string.
 * writeToParcel and the Creator move the five strings in one fixed order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class CardData implements Parcelable {
    public static final Creator CREATOR = new Creator((byte) 0);

    public final String cardHolder;
    public final String cardNumber;
    public final String cvn;
    public final String expirationMonth;
    public final String expirationYear;


    private CardData(String cardNumber, String cvn, String expirationMonth, String expirationYear) {
        // Delegates with an empty card holder so the field is never null.
        this(cardNumber, cvn, expirationMonth, expirationYear, "");
    }

    public CardData(String cardNumber, String cvn, String expirationMonth, String expirationYear, byte b) {
        this(cardNumber, cvn, expirationMonth, expirationYear);
    }

    public final int describeContents() {
        return 0;
    }
    /**
     * All five fields are required, and a null in any of them throws before assignment. Expiry
     * parts are kept as strings and are not parsed or range-checked here.
     */
    public CardData(String cardNumber, String cvn, String expirationMonth, String expirationYear, String cardHolder) {
        Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
        Intrinsics.checkParameterIsNotNull(cvn, "cvn");
        Intrinsics.checkParameterIsNotNull(expirationMonth, "expirationMonth");
        Intrinsics.checkParameterIsNotNull(expirationYear, "expirationYear");
        Intrinsics.checkParameterIsNotNull(cardHolder, "cardHolder");
        this.cardNumber = cardNumber;
        this.cvn = cvn;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.cardHolder = cardHolder;
    }
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The order cardNumber, cvn, month, year, holder must stay in step with createFromParcel's
        // five reads.
        parcel.writeString(this.cardNumber);

        parcel.writeString(this.cvn);
        parcel.writeString(this.expirationMonth);
        parcel.writeString(this.expirationYear);
        parcel.writeString(this.cardHolder);
    }

    public static final class Creator implements Parcelable.Creator {
        private Creator() {
        }

        public Creator(byte b) {
            this();
        }

        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String readString = parcel.readString();
            // A null read throws IllegalStateException naming the expression, rather than reaching
            // the constructor.
            Intrinsics.checkExpressionValueIsNotNull(readString, "parcel.readString()");
            String readString2 = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(readString2, "parcel.readString()");
            String readString3 = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(readString3, "parcel.readString()");
            String readString4 = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(readString4, "parcel.readString()");
            String readString5 = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(readString5, "parcel.readString()");
            return new CardData(readString, readString2, readString3, readString4, readString5);
        }

        public final Object[] newArray(int i) {
            return new CardData[i];
        }
    }
}
