/*
 * Immutable wrapper for one nullable subscriptionId, whose equals and hashCode follow that string
 * with null-safe comparison. A null id hashes to 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeResponseDto {

    private final String subscriptionId;

    public SubscribeResponseDto(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof SubscribeResponseDto &&
                    kotlin.jvm.internal.Intrinsics.areEqual((Object) subscriptionId, (Object) ((SubscribeResponseDto) o).subscriptionId);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        String subscriptionId = this.subscriptionId;
        return subscriptionId != null ? subscriptionId.hashCode() : 0;
    }

    public final String toString() {
        // The label printed here is OperatorSubscribeResponseDto, which differs from the class
        // name, so text searches for the class name will not find it.
        return "OperatorSubscribeResponseDto(subscriptionId=" +
                subscriptionId +
                ")";
    }
}
