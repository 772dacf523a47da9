/*
 * Immutable pair of a status and a status description implementing ResponseBase, with value
 * equality, hashing and a readable toString over both strings.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TrustResponse implements ResponseBase {
    private final String status;
    private final String statusDescription;

    public TrustResponse(String status, String statusDescription) {
        this.status = status;
        this.statusDescription = statusDescription;
    }

    /**
     * Identity short-circuits to true; otherwise the other object must be a TrustResponse whose
     * status and description both match, with null matching only null.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TrustResponse) {
                TrustResponse trustResponse = (TrustResponse) o;
                if (Intrinsics.areEqual(this.status, trustResponse.status) && Intrinsics.areEqual(this.statusDescription, trustResponse.statusDescription)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes statusHash * 31 + descriptionHash, using 0 for null; status null with description
     * "a" gives 0 * 31 + 97 = 97.
     */
    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (this.status != null ? this.status.hashCode() : 0) * 31;
        if (this.statusDescription != null) {
            i = this.statusDescription.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TrustResponse");
        sb.append("(status=").append(this.status).append(", ");
        sb.append("statusDescription=").append(this.statusDescription);
        sb.append(")");
        return sb.toString();
    }
}
