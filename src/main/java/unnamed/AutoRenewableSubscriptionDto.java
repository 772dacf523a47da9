/*
 * Describes one auto-renewing subscription as six nullable fields: expiration date, vendor, a
 * vendor help link, a finished flag, an order id and an id. Values are stored exactly as received,
 * with no parsing of the date string. equals, hashCode and toString all cover the six fields in
 * declaration order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AutoRenewableSubscriptionDto {
    public final String expirationDate;
    public final String vendor;
    public final String vendorHelpUrl;
    public final Boolean finished;
    public final Integer orderId;
    public final String id;

    /**
     * Parameters map in order to expirationDate, vendor, vendorHelpUrl, finished, orderId and id.
     */
    public AutoRenewableSubscriptionDto(String str, String str2, String str3, Boolean bool, Integer num, String str4) {
        this.expirationDate = str;
        this.vendor = str2;
        this.vendorHelpUrl = str3;
        this.finished = bool;
        this.orderId = num;
        this.id = str4;
    }

    /**
     * Because finished and orderId are boxed, null is distinct from false or 0 here: a null flag
     * equals only another null flag.
     */
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof AutoRenewableSubscriptionDto) {
                AutoRenewableSubscriptionDto autoRenewableSubscriptionDto = (AutoRenewableSubscriptionDto) obj;
                if (Intrinsics.areEqual(this.expirationDate, autoRenewableSubscriptionDto.expirationDate)
                        && Intrinsics.areEqual(this.vendor, autoRenewableSubscriptionDto.vendor)
                        && Intrinsics.areEqual(this.vendorHelpUrl, autoRenewableSubscriptionDto.vendorHelpUrl)
                        && Intrinsics.areEqual(this.finished, autoRenewableSubscriptionDto.finished)
                        && Intrinsics.areEqual(this.orderId, autoRenewableSubscriptionDto.orderId)
                        && Intrinsics.areEqual(this.id, autoRenewableSubscriptionDto.id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Same 31-based fold as the equals order; for example, with only finished set to true,
     * Boolean.TRUE hashes to 1231, so the fourth step gives 1231 * 31 = 38161, the null orderId
     * step gives 38161 * 31 = 1182991, and the null id adds 0.
     */
    public final int hashCode() {
        String str = this.expirationDate;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.vendor;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.vendorHelpUrl;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        Boolean bool = this.finished;
        int hashCode4 = (hashCode3 + (bool != null ? bool.hashCode() : 0)) * 31;
        Integer num = this.orderId;
        int hashCode5 = (hashCode4 + (num != null ? num.hashCode() : 0)) * 31;
        String str4 = this.id;
        return hashCode5 + (str4 != null ? str4.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AutoRenewableSubscriptionDto(expirationDate=");
        sb.append(this.expirationDate);
        sb.append(", vendor=");
        sb.append(this.vendor);
        sb.append(", vendorHelpUrl=");
        sb.append(this.vendorHelpUrl);
        sb.append(", finished=");
        sb.append(this.finished);
        sb.append(", orderId=");
        sb.append(this.orderId);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(")");
        return sb.toString();
    }
}
