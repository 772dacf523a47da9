/*
 * Immutable price made of an amount string and a currency string, with value equality, hashing and
 * toString over both fields in order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * amount is kept as a String, not a number, so equality compares the text through
 * Intrinsics.areEqual rather than a numeric value.
 */
public final class PriceDto {
    public final String amount;
    public final String currency;

    public PriceDto(String amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    /**
     * The same reference is equal at once; otherwise both fields must match, and two nulls count
     * as a match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PriceDto) {
                PriceDto priceDto = (PriceDto) o;
                if (Intrinsics.areEqual(this.amount, priceDto.amount) && Intrinsics.areEqual(this.currency, priceDto.currency)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes amountHash * 31 + currencyHash, using 0 for a null field; swapping the two strings
     * normally changes the result because only the first is multiplied.
     */
    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (this.amount != null ? this.amount.hashCode() : 0) * 31;
        if (this.currency != null) {
            i = this.currency.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PriceDto");
        sb.append("(amount=").append(this.amount).append(", ");
        sb.append("currency=").append(this.currency);
        sb.append(")");
        return sb.toString();
    }
}
