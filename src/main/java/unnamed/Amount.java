/*
 * A parcelable, mutually comparable sum given as a BigDecimal figure plus a currency string.
 */
package unnamed;

import android.os.Parcelable;

import java.math.BigDecimal;

public interface Amount extends Parcelable, Comparable<Amount> {
    BigDecimal getAmount();
    String getCurrency();
}
