/*
 * Holds a monetary amount with its currency code as a Parcelable Amount, so a price can be passed
 * between Android components.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

internal class InternalPrice(private val amount: BigDecimal, val currencyCode: String) : Amount {

    override fun getAmount(): BigDecimal = amount

    override fun getCurrency(): String = currencyCode

    /**
     * Ordering compares the amount alone and ignores currency, while equals also requires the same
     * currency code. For example, 5 USD and 5 EUR compare as 0 but are not equal.
     */
    override fun compareTo(other: Amount): Int = amount.compareTo(other.amount)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The amount is written first and the currency code second, and createFromParcel reads
            // them back in this same order.
            writeSerializable(amount)
            writeString(currencyCode)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalPrice) return false

        if (amount != other.amount) return false
        if (currencyCode != other.currencyCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + currencyCode.hashCode()
        return result
    }

    override fun toString(): String = "InternalPrice(amount=$amount, currencyCode=$currencyCode)"

    companion object CREATOR : Parcelable.Creator<InternalPrice> {
        override fun createFromParcel(parcel: Parcel): InternalPrice {
            return InternalPrice(parcel.readSerializable() as BigDecimal,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InternalPrice?> {
            return arrayOfNulls(size)
        }
    }
}
