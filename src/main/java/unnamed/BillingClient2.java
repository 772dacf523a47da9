package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * Client for in-app billing operations. Use method {@link #newBuilder} to instantiate a billing
 * client instance.
 */
public abstract class BillingClient2 {

  /**
   * Creates {@link Builder} for {@link BillingClient2}.
   *
   * @param context the context
   * @return the builder
   */
  public static Builder newBuilder(Context context) {
    // Nothing is validated until build.
    return new Builder(context);
  }

  /**
   * The constructor is private, so newBuilder is the only way to get a builder.
   */
  public static final class Builder {
    private final Context context;
    private PurchasesUpdatedListener listener;

    private Builder(Context context) {
      this.context = context;
    }

    /**
     * Sets the purchase listener.
     *
     * @param listener to notify when an updated is performed.
     * @return this builder to support chaining calls.
     */
    public Builder setListener(PurchasesUpdatedListener listener) {
      // null is accepted here and rejected only by build.
      this.listener = listener;
      return this;
    }

    /**
     * Creates a BillingClient instance with the given configuration. setListener() must be called
     * with a valid listener before calling this.
     *
     * @return an {@link BillingClient2} instance with the configured settings
     */
    public BillingClient2 build() {
      // Both the context and the listener are required; a missing one throws
      // IllegalArgumentException before any client is created.
      if (context == null) {
        throw new IllegalArgumentException("Please provide a valid Context.");
      }
      if (listener == null) {
        throw new IllegalArgumentException(
            "Please provide a valid listener for purchases updates.");
      }
      return new BillingClientImpl(context, listener);
    }
  }

  /**
   * Query purchases for given type.
   *
   * @param skuType the SKU type to query.
   * @return a {@link Purchase.PurchasesResult} with the purchases found.
   */
  public abstract Purchase.PurchasesResult queryPurchases(String skuType);

  /**
   * Initialize a new connection.
   *
   * @param listener to call when connection ends.
   */
  public abstract void startConnection(BillingClientStateListener listener);

  /** Whether the client is ready to make requests. */
  public abstract boolean isReady();

  /**
   * Perform a sku details query. Results are supplied to {@link SkuDetailsResponseListener}.
   *
   * @param params parameters for the sku query.
   * @param listener Listener to notify when results are ready.
   */
  public abstract void querySkuDetailsAsync(
      SkuDetailsParams params, SkuDetailsResponseListener listener);

  /**
   * Perform a consumption of a purchase token. The result is supplied to
   * {@link ConsumeResponseListener}.
   *
   * @param purchaseToken token of the purchase to consume.
   * @param listener Listener to notify when consume is finished.
   */
  public abstract void consumeAsync(String purchaseToken, ConsumeResponseListener listener);

  /**
   * Launch the billing flow for a purchase.
   *
   * @param activity Activity calling this method.
   * @param params Params specific to the request {@link BillingFlowParams}.
   * @return Response code of the launch.
   */
  public abstract int launchBillingFlow(Activity activity, BillingFlowParams params);
}
