/*
 * Outcomes of a purchase attempt, each paired with a hyphenated string code.
 */
package unnamed;

public enum PurchaseResult {
    SUCCESS("success"),
    ALREADY_PURCHASED("already-purchased"),
    ALREADY_PENDING("already-pending"),
    ERROR("error");

    public final String code;

    PurchaseResult(String code) {
        this.code = code;
    }
}
