/*
 * Mutable holder of a card id, a token and an int protocol version, filled through public fields
 * after default construction. Until then the strings are null and the version is 0; equality, hash
 * and toString cover all three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnbindCardParamsDto {
    public String cardId;
    public String token;
    public int protocolVersion;

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UnbindCardParamsDto) {
                UnbindCardParamsDto unbindCardParamsDto = (UnbindCardParamsDto) o;
                // The version is compared with == because it is a primitive int, whereas the
                // strings go through Intrinsics.areEqual.
                if (Intrinsics.areEqual(this.cardId, unbindCardParamsDto.cardId) && Intrinsics.areEqual(this.token, unbindCardParamsDto.token) && this.protocolVersion == unbindCardParamsDto.protocolVersion) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (this.cardId != null ? this.cardId.hashCode() : 0) * 31;
        if (this.token != null) {
            i = this.token.hashCode();
        }
        // Computes (cardIdHash * 31 + tokenHash) * 31 + protocolVersion; null strings with version
        // 2 give 2.
        return ((hashCode + i) * 31) + this.protocolVersion;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UnbindCardParamsDto");
        sb.append("(cardId=").append(this.cardId).append(", ");
        sb.append("token=").append(this.token).append(", ");
        sb.append("protocolVersion=").append(this.protocolVersion);
        sb.append(")");
        return sb.toString();
    }
}
