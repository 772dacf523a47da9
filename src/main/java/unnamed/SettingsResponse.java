/*
 * Immutable result holding a payment URL string and three lists of product DTOs, one per product
 * kind. equals, hashing and toString cover all four fields in declaration order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SettingsResponse {
    public final String paymentUrl;
    /**
     * Each list may be null; equality uses List.equals, so two lists match only when they hold
     * equal elements in the same order.
     */
    public final List<NativeProductDto> nativeProductDtos;
    public final List<InAppProductDto> inAppProductDtos;
    public final List<OperatorProductDto> operatorProductDtos;

    public SettingsResponse(String paymentUrl, List<NativeProductDto> nativeProductDtos, List<InAppProductDto> inAppProductDtos, List<OperatorProductDto> operatorProductDtos) {
        this.paymentUrl = paymentUrl;
        this.nativeProductDtos = nativeProductDtos;
        this.inAppProductDtos = inAppProductDtos;
        this.operatorProductDtos = operatorProductDtos;
    }

    /**
     * Returns true first for the same reference; otherwise all four fields must match under
     * Intrinsics.areEqual, where null equals only null.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SettingsResponse) {
                SettingsResponse settingsResponse = (SettingsResponse) o;
                if (Intrinsics.areEqual(this.paymentUrl, settingsResponse.paymentUrl) && Intrinsics.areEqual(this.nativeProductDtos, settingsResponse.nativeProductDtos) && Intrinsics.areEqual(this.inAppProductDtos, settingsResponse.inAppProductDtos) && Intrinsics.areEqual(this.operatorProductDtos, settingsResponse.operatorProductDtos)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Evaluates ((urlHash * 31 + nativeHash) * 31 + inAppHash) * 31 + operatorHash, using 0 for
     * any null. An empty list hashes to 1 under the List contract, so a null URL with three empty
     * lists gives ((0 + 1) * 31 + 1) * 31 + 1 = 993.
     */
    @Override
    public final int hashCode() {
        int hashCode = (this.paymentUrl != null ? this.paymentUrl.hashCode() : 0) * 31;
        hashCode = (hashCode + (this.nativeProductDtos != null ? this.nativeProductDtos.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.inAppProductDtos != null ? this.inAppProductDtos.hashCode() : 0)) * 31;
        return hashCode + (this.operatorProductDtos != null ? this.operatorProductDtos.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SettingsResponse");
        sb.append("(paymentUrl=").append(this.paymentUrl).append(", ");
        sb.append("nativeProductDtos=").append(this.nativeProductDtos).append(", ");
        sb.append("inAppProductDtos=").append(this.inAppProductDtos).append(", ");
        sb.append("operatorProductDtos=").append(this.operatorProductDtos);
        sb.append(")");
        return sb.toString();
    }
}
