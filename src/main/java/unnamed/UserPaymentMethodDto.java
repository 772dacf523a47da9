/*
 * Immutable description of one saved payment method: an id, type, number, region id and system
 * string, all nullable. equals, hashCode and toString each cover all five fields, including
 * regionId, which is private and has no getter here, so it is exposed only through these methods.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UserPaymentMethodDto {
    public final String paymentMethodId;
    public final String type;
    public final String number;
    private final Integer regionId;
    public final String system;

    public UserPaymentMethodDto(String paymentMethodId, String type, String number, Integer regionId, String system) {
        this.paymentMethodId = paymentMethodId;
        this.type = type;
        this.number = number;
        this.regionId = regionId;
        this.system = system;
    }

    /**
     * Returns true first for the same reference; otherwise all five fields must match under
     * Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UserPaymentMethodDto) {
                UserPaymentMethodDto userPaymentMethodDto = (UserPaymentMethodDto) o;
                if (Intrinsics.areEqual(this.paymentMethodId, userPaymentMethodDto.paymentMethodId) && Intrinsics.areEqual(this.type, userPaymentMethodDto.type) && Intrinsics.areEqual(this.number, userPaymentMethodDto.number) && Intrinsics.areEqual(this.regionId, userPaymentMethodDto.regionId) && Intrinsics.areEqual(this.system, userPaymentMethodDto.system)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Splits the chain across temporaries but computes ((((idHash * 31 + typeHash) * 31 +
     * numberHash) * 31 + regionHash) * 31 + systemHash), using 0 for null. An Integer hashes to
     * its own value, so setting only regionId to 5 gives 5 * 31 = 155.
     */
    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (this.paymentMethodId != null ? this.paymentMethodId.hashCode() : 0) * 31;
        hashCode = ((hashCode + (this.type != null ? this.type.hashCode() : 0)) * 31) + (this.number != null ? this.number.hashCode() : 0);
        int hashCode2 = (hashCode * 31) + (this.regionId != null ? this.regionId.hashCode() : 0);
        hashCode = hashCode2 * 31;
        if (this.system != null) {
            i = this.system.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserPaymentMethodDto");
        sb.append("(paymentMethodId=").append(this.paymentMethodId).append(", ");
        sb.append("type=").append(this.type).append(", ");
        sb.append("number=").append(this.number).append(", ");
        sb.append("regionId=").append(this.regionId).append(", ");
        sb.append("system=").append(this.system);
        sb.append(")");
        return sb.toString();
    }
}
