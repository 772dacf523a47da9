/*
 * An abstract Parcelable base for a purchasable product's terms, covering price, type, payment
 * method, billing period and trial details. Being abstract, it leaves writeToParcel and the
 * CREATOR to concrete subclasses. Its identity is value-based over seven fields, and equals,
 * hashCode and toString all use that same set, so specs that differ only in billing period, period
 * count or renewal count as one. The javaClass check limits equality to instances of the same
 * concrete subclass.
 */
package unnamed

import android.os.Parcelable

abstract class ProductSpec(
    @JvmField val id: String,
    private val paymentMethodType: PaymentMethod2,
    @JvmField val productType: ProductType,
    @JvmField val price: Amount,
    private val billingPeriod: BillingPeriod,
    @JvmField val periodCount: Int,
    val trialDuration: SubscriptionPeriod,
    @JvmField val trialDurationDays: Int,
    @JvmField val trialAvailable: Boolean,
    @JvmField val autoRenew: Boolean
) : Parcelable {

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * billingPeriod, periodCount and autoRenew are ignored. Specs differing only in these are equal and hash
     * alike, since hashCode uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means two different subclasses with identical field values are never
        // equal.
        if (other?.javaClass != javaClass) return false

        other as ProductSpec

        if (id != other.id) return false
        if (paymentMethodType != other.paymentMethodType) return false
        if (productType != other.productType) return false
        if (price != other.price) return false
        if (trialDuration != other.trialDuration) return false
        if (trialDurationDays != other.trialDurationDays) return false
        if (trialAvailable != other.trialAvailable) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 before adding the next field's hash, so
        // field order affects the result.
        var result = id.hashCode()
        result = 31 * result + paymentMethodType.hashCode()
        result = 31 * result + productType.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + trialDuration.hashCode()
        // The Int is added directly as its own hash, without calling hashCode.
        result = 31 * result + trialDurationDays
        result = 31 * result + trialAvailable.hashCode()
        return result
    }

    /**
     * Lists the same fields as equals, so billingPeriod, periodCount and autoRenew are not shown.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ProductSpec")
        // Only id is wrapped in single quotes; the other fields print through their own toString.
        sb.append("(id='").append(id).append("'")
        sb.append(", paymentMethodType=").append(paymentMethodType)
        sb.append(", productType=").append(productType)
        sb.append(", price=").append(price)
        sb.append(", trialDuration=").append(trialDuration)
        sb.append(", trialDurationDays=").append(trialDurationDays)
        sb.append(", trialAvailable=").append(trialAvailable)
        sb.append(")")
        return sb.toString()
    }
}
