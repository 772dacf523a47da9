/*
 * A Parcelable pair of flags; it is written and read back in the same fixed order, plus first and
 * then tutorialCompleted.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class Plus(
    val plus: Boolean,
    val tutorialCompleted: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // plus travels as a single byte, 1 or 0, and is read back as true for any nonzero value.
        parcel.writeByte((if (plus) 1 else 0).toByte())
        // writeValue stores a boxed Boolean with a type tag, so the read side must use readValue
        // and cast.
        parcel.writeValue(tutorialCompleted)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Plus> {

            override fun createFromParcel(parcel: Parcel) = Plus(
                parcel.readByte().toInt() != 0,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean
            )

            override fun newArray(size: Int): Array<Plus?> = arrayOfNulls(size)

        }
    }

}
