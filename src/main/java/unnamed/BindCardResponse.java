/*
 * Holds the five string fields of a card-binding reply: status, its description, payment method,
 * payment id and rrn. It implements ResponseBase. All fields are nullable and stored as given.
 * equals, hashCode and toString cover all five in one order, which differs from the constructor's
 * parameter order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BindCardResponse implements ResponseBase {
    public final String paymentMethod;
    public final String status;
    public final String statusDescription;
    private final String rrn;
    private final String trustPaymentId;

    /**
     * Mind the parameter order: the third argument becomes paymentMethod, the fourth
     * trustPaymentId and the fifth rrn, so a swapped pair of strings still compiles but fills the
     * wrong fields.
     */
    public BindCardResponse(String str, String str2, String str3, String str4, String str5) {
        this.status = str;
        this.statusDescription = str2;
        this.paymentMethod = str3;
        this.trustPaymentId = str4;
        this.rrn = str5;
    }

    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof BindCardResponse) {
                BindCardResponse bindCardResponse = (BindCardResponse) obj;
                if (Intrinsics.areEqual(this.status, bindCardResponse.status)
                        && Intrinsics.areEqual(this.statusDescription, bindCardResponse.statusDescription)
                        && Intrinsics.areEqual(this.paymentMethod, bindCardResponse.paymentMethod)
                        && Intrinsics.areEqual(this.trustPaymentId, bindCardResponse.trustPaymentId)
                        && Intrinsics.areEqual(this.rrn, bindCardResponse.rrn)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * With all five fields null every term is 0, so the hash is 0; rrn is folded last, so its
     * String hash is added without a further multiply by 31.
     */
    public final int hashCode() {
        String str = this.status;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.statusDescription;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.paymentMethod;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.trustPaymentId;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.rrn;
        return hashCode4 + (str5 != null ? str5.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BindCardResponse(status=");
        sb.append(this.status);
        sb.append(", statusDescription=");
        sb.append(this.statusDescription);
        sb.append(", paymentMethod=");
        sb.append(this.paymentMethod);
        sb.append(", trustPaymentId=");
        sb.append(this.trustPaymentId);
        sb.append(", rrn=");
        sb.append(this.rrn);
        sb.append(")");
        return sb.toString();
    }
}
