/*
 * Parcelable offer that exposes its products, a priority and a billing period.
 */
package unnamed;

import android.os.Parcelable;

import java.util.Collection;

public interface Offer extends Parcelable {
    Collection<ProductSpec> getProducts();

    int getPriority();

    BillingPeriod getDuration();
}
