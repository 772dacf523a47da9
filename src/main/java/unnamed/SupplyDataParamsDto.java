/*
 * Mutable holder of three nullable strings (payment id, cvn and token), created empty and filled
 * by assigning the public fields; equality, hash and toString cover all three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SupplyDataParamsDto {
    public String paymentId;
    public String cvn;
    public String token;

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SupplyDataParamsDto) {
                SupplyDataParamsDto supplyDataParamsDto = (SupplyDataParamsDto) o;
                if (Intrinsics.areEqual(this.paymentId, supplyDataParamsDto.paymentId) && Intrinsics.areEqual(this.cvn, supplyDataParamsDto.cvn) && Intrinsics.areEqual(this.token, supplyDataParamsDto.token)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes (paymentIdHash * 31 + cvnHash) * 31 + tokenHash, using 0 for null, so a freshly
     * created instance hashes to 0. Assigning a field after the object is stored in a hash-based
     * collection changes its hash.
     */
    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (this.paymentId != null ? this.paymentId.hashCode() : 0) * 31;
        int hashCode2 = (this.cvn != null ? this.cvn.hashCode() : 0) + hashCode;
        hashCode2 *= 31;
        if (this.token != null) {
            i = this.token.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SupplyDataParamsDto");
        sb.append("(paymentId=").append(this.paymentId).append(", ");
        sb.append("cvn=").append(this.cvn).append(", ");
        sb.append("token=").append(this.token);
        sb.append(")");
        return sb.toString();
    }
}
