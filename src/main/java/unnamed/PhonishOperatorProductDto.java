/*
 * Immutable record of one operator product: an id, the subscribeUssd, unsubscribeUssd and
 * statusUssd strings, and a priceDecoration string. equals, hashCode and toString cover all five
 * fields in declaration order. Null fields count as equal to null and hash as 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PhonishOperatorProductDto {

    private final String id;
    private final String subscribeUssd;
    private final String unsubscribeUssd;
    private final String statusUssd;
    private final String priceDecoration;

    public PhonishOperatorProductDto(String id, String subscribeUssd, String unsubscribeUssd, String statusUssd, String priceDecoration) {
        this.id = id;
        this.subscribeUssd = subscribeUssd;
        this.unsubscribeUssd = unsubscribeUssd;
        this.statusUssd = statusUssd;
        this.priceDecoration = priceDecoration;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            // Any differing field, including null against non-null, makes the objects unequal; the
            // && chain stops at the first mismatch.
            return o instanceof PhonishOperatorProductDto &&
                    Intrinsics.areEqual(this.id, ((PhonishOperatorProductDto) o).id) &&
                    Intrinsics.areEqual(this.subscribeUssd, ((PhonishOperatorProductDto) o).subscribeUssd) &&
                    Intrinsics.areEqual(this.unsubscribeUssd, ((PhonishOperatorProductDto) o).unsubscribeUssd) &&
                    Intrinsics.areEqual(this.statusUssd, ((PhonishOperatorProductDto) o).statusUssd) &&
                    Intrinsics.areEqual(this.priceDecoration, ((PhonishOperatorProductDto) o).priceDecoration);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        int id = this.id != null ? this.id.hashCode() : 0;
        int subscribeUssd = this.subscribeUssd != null ? this.subscribeUssd.hashCode() : 0;
        int unsubscribeUssd = this.unsubscribeUssd != null ? this.unsubscribeUssd.hashCode() : 0;
        int statusUssd = this.statusUssd != null ? this.statusUssd.hashCode() : 0;
        int priceDecoration = this.priceDecoration != null ? this.priceDecoration.hashCode() : 0;
        // Expands to id·31⁴ + subscribeUssd·31³ + unsubscribeUssd·31² + statusUssd·31 +
        // priceDecoration, wrapping on int overflow. With only statusUssd set, to a string hashing
        // to h, the result is 31·h.
        return priceDecoration + (statusUssd + (unsubscribeUssd + (subscribeUssd + id * 31) * 31) * 31) * 31;
    }


    public final String toString() {
        return "PhonishOperatorProductDto(id=" + this.id + ", subscribeUssd=" + this.subscribeUssd + ", unsubscribeUssd=" + this.unsubscribeUssd + ", statusUssd=" + this.statusUssd + ", priceDecoration=" + this.priceDecoration + ")";
    }
}
