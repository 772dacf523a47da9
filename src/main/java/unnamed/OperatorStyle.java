/*
 * Holds an operator's visual theme: a logo Cover plus seven int colours for background, text,
 * subtitle, separator and the action button's title, background and stroke. It is an immutable
 * value passed through Android Parcels. writeToParcel writes the logo and then the seven colours,
 * and the nested Creator reads them back in the same order to rebuild an equal object. equals,
 * hashCode and toString cover every field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class OperatorStyle implements Parcelable {

    /**
     * Android unmarshals Parcelable types through a public static field named CREATOR, so this
     * field must keep its name.
     */
    public static final Creator CREATOR = new Creator();

    /**
     * May be null: the constructor does not check it, and createFromParcel passes on whatever
     * readParcelable returns.
     */
    private final Cover logo;
    private final int backgroundColor;
    private final int textColor;
    private final int subtitleTextColor;
    private final int separatorColor;
    private final int actionButtonTitleColor;
    private final int actionButtonBackgroundColor;
    private final int actionButtonStrokeColor;

    public OperatorStyle(Cover cover, int backgroundColor, int textColor, int subtitleTextColor,
                         int separatorColor, int actionButtonTitleColor, int actionButtonBackgroundColor,
                         int actionButtonStrokeColor) {
        this.logo = cover;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.subtitleTextColor = subtitleTextColor;
        this.separatorColor = separatorColor;
        this.actionButtonTitleColor = actionButtonTitleColor;
        this.actionButtonBackgroundColor = actionButtonBackgroundColor;
        this.actionButtonStrokeColor = actionButtonStrokeColor;
    }

    public static final class Creator implements android.os.Parcelable.Creator<OperatorStyle> {

        /**
         * Reads the logo first and then the seven colours in exactly the order writeToParcel
         * writes them; the ints carry no labels, so reordering either side silently swaps colours.
         */
        public final OperatorStyle createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The result is cast to Cover below, which throws ClassCastException if the parcel
            // held a different Parcelable type.
            Parcelable parcelable = parcel.readParcelable(OperatorStyle.class.getClassLoader());

            int backgroundColor = parcel.readInt();
            int textColor = parcel.readInt();
            int subtitleTextColor = parcel.readInt();
            int separatorColor = parcel.readInt();
            int actionButtonTitleColor =  parcel.readInt();
            int actionButtonBackgroundColor = parcel.readInt();
            int actionButtonStrokeColor = parcel.readInt();
            return new OperatorStyle((Cover) parcelable, backgroundColor, textColor, subtitleTextColor, separatorColor,
                    actionButtonTitleColor, actionButtonBackgroundColor, actionButtonStrokeColor);
        }

        /**
         * Lets Android allocate typed arrays when it unmarshals arrays of OperatorStyle.
         */
        public final OperatorStyle[] newArray(int size) {
            return new OperatorStyle[size];
        }
    }

    /**
     * 0 means no special contents, such as file descriptors, are flagged.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Equality covers the logo, compared with Intrinsics.areEqual, and each colour by value.
     * Keep it in step with hashCode.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof OperatorStyle) {
                OperatorStyle operatorStyle = (OperatorStyle) o;
                if (Intrinsics.areEqual((Object) this.logo, (Object) operatorStyle.logo)) {
                    if (this.backgroundColor == operatorStyle.backgroundColor) {
                        if (this.textColor == operatorStyle.textColor) {
                            if (this.subtitleTextColor == operatorStyle.subtitleTextColor) {
                                if (this.separatorColor == operatorStyle.separatorColor) {
                                    if (this.actionButtonTitleColor == operatorStyle.actionButtonTitleColor) {
                                        if (this.actionButtonBackgroundColor == operatorStyle.actionButtonBackgroundColor) {
                                            if (this.actionButtonStrokeColor == operatorStyle.actionButtonStrokeColor) {
                                                return true;
                                            }
                                        }
                                    }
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
        Cover cover = this.logo;
        // Folds the logo hash (0 when null) and each colour into a base-31 polynomial with int
        // wraparound; e.g. a null logo, backgroundColor 1 and every other colour 0 give 1×31^6 =
        // 887503681.
        return (((((((cover != null ? cover.hashCode() : 0) * 31 + this.backgroundColor) * 31 + this.textColor) * 31 + this.subtitleTextColor) * 31 + this.separatorColor) * 31 + this.actionButtonTitleColor) * 31 + this.actionButtonBackgroundColor) * 31 + this.actionButtonStrokeColor;
    }

    public java.lang.String toString() {
        return "OperatorStyle(logo=" + this.logo + ", backgroundColor=" + this.backgroundColor + ", textColor=" + this.textColor + ", subtitleTextColor=" + this.subtitleTextColor + ", separatorColor=" + this.separatorColor + ", actionButtonTitleColor=" + this.actionButtonTitleColor + ", actionButtonBackgroundColor=" + this.actionButtonBackgroundColor + ", actionButtonStrokeColor=" + this.actionButtonStrokeColor + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The caller's flags are passed on to the nested logo write; a null logo is written as a
        // null marker and comes back as null.
        parcel.writeParcelable((Parcelable) this.logo, flags);
        parcel.writeInt(this.backgroundColor);
        parcel.writeInt(this.textColor);
        parcel.writeInt(this.subtitleTextColor);
        parcel.writeInt(this.separatorColor);
        parcel.writeInt(this.actionButtonTitleColor);
        parcel.writeInt(this.actionButtonBackgroundColor);
        parcel.writeInt(this.actionButtonStrokeColor);
    }
}
