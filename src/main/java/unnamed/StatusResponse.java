/*
 * Wraps one nullable status string; equality, hash and text form all come from that string alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StatusResponse {
    private final String status;

    public StatusResponse(String status) {
        this.status = status;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StatusResponse) {
                if (Intrinsics.areEqual(this.status, ((StatusResponse) o).status)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Returns the status string's hash, or 0 when it is null, which matches equals because
        // equals compares only that field.
        return this.status != null ? this.status.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StatusResponse");
        sb.append("(status=").append(this.status);
        sb.append(")");
        return sb.toString();
    }
}
