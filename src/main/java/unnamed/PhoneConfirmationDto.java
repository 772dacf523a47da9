/*
 * Immutable pair of a nullable confirmed flag and a triesLeft count, with field-by-field null-safe
 * equality, a matching hash and a readable toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneConfirmationDto {

    private final Boolean confirmed;

    private final Integer triesLeft;

    public PhoneConfirmationDto(Boolean confirmed, Integer triesLeft) {
        this.confirmed = confirmed;
        this.triesLeft = triesLeft;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof PhoneConfirmationDto && Intrinsics.areEqual(confirmed, ((PhoneConfirmationDto) o).confirmed) &&
                    Intrinsics.areEqual(triesLeft, ((PhoneConfirmationDto) o).triesLeft);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        int consfirmed = this.confirmed != null ? this.confirmed.hashCode() : 0;
        int triesLeft = this.triesLeft != null ? this.triesLeft.hashCode() : 0;
        // Computes confirmed·31 + triesLeft. For example, confirmed = false (hash 1237) and
        // triesLeft = 2 give 1237·31 + 2 = 38349.
        return triesLeft + consfirmed * 31;
    }

    public final String toString() {
        return "PhoneConfirmationDto(confirmed=" + confirmed + ", triesLeft=" + triesLeft + ")";
    }
}
