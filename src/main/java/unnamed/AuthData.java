/*
 * Immutable pair of a user id and a non-empty token with value equality: instances are equal only
 * when both uid and token match, and hashCode mixes the same two fields.
 */
package unnamed;

public final class AuthData {
    public final String token;
    public final long uid;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && this.getClass() == other.getClass()) {
            AuthData luid = (AuthData) other;

            if (this.uid != luid.uid) {
                return false;
            }
            return this.token.equals(luid.token);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long luid = this.uid;
        // The 64-bit uid is folded to an int by xoring its two halves, so uid 1 gives 1 and the
        // result is 31 + token.hashCode().
        int result = (int) (luid ^ luid >>> 32);

        result = 31 * result + this.token.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "AuthData{uid=" + this.uid + ", token='" + this.token + "'}";
    }

    public AuthData(long uid, String token) {
        this.uid = uid;
        this.token = token;
        Preconditions2.checkState(!token.isEmpty());
    }
}
