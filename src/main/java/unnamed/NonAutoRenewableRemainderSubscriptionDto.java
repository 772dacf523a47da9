/*
 * Wraps a single nullable day count and gives it value semantics through equals, hashCode and
 * toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NonAutoRenewableRemainderSubscriptionDto {
    public final Integer days;

    public NonAutoRenewableRemainderSubscriptionDto(Integer num) {
        this.days = num;
    }

    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof NonAutoRenewableRemainderSubscriptionDto) {
                NonAutoRenewableRemainderSubscriptionDto nonAutoRenewableRemainderSubscriptionDto = (NonAutoRenewableRemainderSubscriptionDto) obj;
                if (Intrinsics.areEqual(this.days, nonAutoRenewableRemainderSubscriptionDto.days)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Integer.hashCode is the int value itself, so 30 days hashes to 30 and null to 0; a null
     * count and a count of 0 share a hash but are not equal.
     */
    public final int hashCode() {
        Integer num = this.days;
        return num != null ? num.hashCode() : 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NonAutoRenewableRemainderSubscriptionDto(days=");
        sb.append(this.days);
        sb.append(")");
        return sb.toString();
    }
}
