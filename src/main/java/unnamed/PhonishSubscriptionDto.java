/*
 * Immutable wrapper for one nullable phone string, with equality and hash taken from that string
 * and null treated as equal to null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PhonishSubscriptionDto {

    public final String phone;

    public PhonishSubscriptionDto(String phone) {
        this.phone = phone;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof PhonishSubscriptionDto && Intrinsics.areEqual((Object) this.phone, (Object) ((PhonishSubscriptionDto) o).phone);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        String phone = this.phone;
        // A null phone hashes to 0, matching the null-safe equals.
        return phone != null ? phone.hashCode() : 0;
    }

    public final String toString() {
        return "PhonishSubscriptionDto(phone=" + this.phone + ")";
    }
}
