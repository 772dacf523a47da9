/*
 * Parcelable contract for purchasable items, exposing billing period count, period unit and
 * whether the purchase recurs.
 */
package unnamed;

import android.os.Parcelable;

public interface Purchasable extends Parcelable {

	public abstract int getPeriodCount();

	public abstract BillingPeriod getPeriodUnit();

	public abstract boolean isRecurring();
}
