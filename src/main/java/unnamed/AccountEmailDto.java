/*
 * Holds a single email string as an immutable value, with equality, hashing and text form all
 * derived from that one field, so instances behave as values in sets or as map keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AccountEmailDto {
    public final String email;

    public AccountEmailDto(final String email_) {
        email = email_;
    }

    /**
     * Two instances are equal when their email strings match under Intrinsics.areEqual.
     */
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof AccountEmailDto) {
                AccountEmailDto accountEmailDto = (AccountEmailDto) obj;
                if (Intrinsics.areEqual(email, accountEmailDto.email)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = email;
        // A null email hashes to 0, which stays consistent with equals, since Intrinsics.areEqual
        // treats two null emails as equal.
        return str != null ? str.hashCode() : 0;
    }

    public final String toString() {
        return "AccountEmailDto(email=" + email + ")";
    }
}
