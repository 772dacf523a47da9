/*
 * Immutable wrapper around one nullable number string. Two PhoneDto objects are equal when their
 * numbers are equal or both null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneDto {

    public final String number;

    public PhoneDto(String number) {
        this.number = number;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof PhoneDto && Intrinsics.areEqual((Object) number, (Object) ((PhoneDto) o).number);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        String number = this.number;
        // Uses the string's own hash, or 0 for a null number.
        return number != null ? number.hashCode() : 0;
    }

    public final String toString() {
        return "PhoneDto(number=" + number + ")";
    }
}
