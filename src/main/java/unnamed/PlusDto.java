/*
 * Immutable pair of nullable Boolean flags, with value equality, hashing and a readable toString
 * over both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PlusDto {
    public final Boolean plus;
    public final Boolean tutorialCompleted;

    public PlusDto(Boolean plus, Boolean tutorialCompleted) {
        this.plus = plus;
        this.tutorialCompleted = tutorialCompleted;
    }

    /**
     * Two nulls match each other, and null never matches a non-null flag.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PlusDto) {
                PlusDto plusDto = (PlusDto) o;
                if (Intrinsics.areEqual(this.plus, plusDto.plus) && Intrinsics.areEqual(this.tutorialCompleted, plusDto.tutorialCompleted)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes plusHash * 31 + tutorialCompletedHash, using 0 for null; Boolean hashes are 1231
     * for true and 1237 for false, so plus true with tutorialCompleted false gives 1231 * 31 +
     * 1237 = 39398.
     */
    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (this.plus != null ? this.plus.hashCode() : 0) * 31;
        if (this.tutorialCompleted != null) {
            i = this.tutorialCompleted.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlusDto");
        sb.append("(plus=").append(this.plus).append(", ");
        sb.append("tutorialCompleted=").append(this.tutorialCompleted);
        sb.append(")");
        return sb.toString();
    }
}
