/*
 * Holds a start and an end as plain strings with value-based equality; nothing parses them or
 * checks that start comes before end.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NonAutoRenewableSubscriptionDto {
    public final String start;
    public final String end;

    public NonAutoRenewableSubscriptionDto(String str, String str2) {
        this.start = str;
        this.end = str2;
    }

    /**
     * Fields are matched by position, so swapping start and end yields an unequal object.
     */
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof NonAutoRenewableSubscriptionDto) {
                NonAutoRenewableSubscriptionDto nonAutoRenewableSubscriptionDto = (NonAutoRenewableSubscriptionDto) obj;
                if (Intrinsics.areEqual(this.start, nonAutoRenewableSubscriptionDto.start)
                        && Intrinsics.areEqual(this.end, nonAutoRenewableSubscriptionDto.end)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Two-field fold: start's hash times 31, plus end's hash, with 0 for null; for start "a" and a
     * null end the result is 97 * 31 = 3007.
     */
    public final int hashCode() {
        String str = this.start;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.end;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NonAutoRenewableSubscriptionDto(start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(")");
        return sb.toString();
    }
}
