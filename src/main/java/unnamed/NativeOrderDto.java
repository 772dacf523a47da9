/*
 * Represents an order's state as five nullable values: a status string, an order id, a payment id,
 * a description and an error text for display. The class stores them unchanged. equals, hashCode
 * and toString work over all five in declaration order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NativeOrderDto {
    public final String status;
    public final Integer orderId;
    public final String trustPaymentId;
    public final String description;
    public final String errorTextToShow;

    /**
     * Parameter order is status, orderId, trustPaymentId, description, errorTextToShow.
     */
    public NativeOrderDto(String str, Integer num, String str2, String str3, String str4) {
        this.status = str;
        this.orderId = num;
        this.trustPaymentId = str2;
        this.description = str3;
        this.errorTextToShow = str4;
    }

    /**
     * The boxed orderId compares by value through Integer.equals, so two separately created orders
     * with id 7 match, while null matches only null.
     */
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof NativeOrderDto) {
                NativeOrderDto nativeOrderDto = (NativeOrderDto) obj;
                if (Intrinsics.areEqual(this.status, nativeOrderDto.status)
                        && Intrinsics.areEqual(this.orderId, nativeOrderDto.orderId)
                        && Intrinsics.areEqual(this.trustPaymentId, nativeOrderDto.trustPaymentId)
                        && Intrinsics.areEqual(this.description, nativeOrderDto.description)
                        && Intrinsics.areEqual(this.errorTextToShow, nativeOrderDto.errorTextToShow)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * For example, a null status and an orderId of 7 give (0 + 7) * 31 = 217 after two steps;
     * later fields then add and multiply in turn.
     */
    public final int hashCode() {
        String str = this.status;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Integer num = this.orderId;
        int hashCode2 = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        String str2 = this.trustPaymentId;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.description;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.errorTextToShow;
        return hashCode4 + (str4 != null ? str4.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NativeOrderDto(status=");
        sb.append(this.status);
        sb.append(", orderId=");
        sb.append(this.orderId);
        sb.append(", trustPaymentId=");
        sb.append(this.trustPaymentId);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", errorTextToShow=");
        sb.append(this.errorTextToShow);
        sb.append(")");
        return sb.toString();
    }
}
