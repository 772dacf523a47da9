/*
 * Immutable wrapper around one nullable status string. equals and hashCode follow that string,
 * with null equal to null and a null status hashing to 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionStatusDto {

    private final String status;

    public SubscriptionStatusDto(String status) {
        this.status = status;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof SubscriptionStatusDto && Intrinsics.areEqual((Object) status, (Object) ((SubscriptionStatusDto) o).status);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        String status = this.status;
        return status != null ? status.hashCode() : 0;
    }

    public final String toString() {
        // Prints under the label OperatorSubscriptionStatusDto rather than the class name.
        return "OperatorSubscriptionStatusDto(status=" + status + ")";
    }
}
