/*
 * Passes purchase-update broadcasts to a PurchasesUpdatedListener. The manager holds a context and
 * one receiver. On each broadcast, the receiver has BillingHelper read a response code from the
 * intent and a purchase list from its extras, then hands both straight to the listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

final class BillingBroadcastManager {
  final Context context;
  final BillingReceiver receiver;

  BillingBroadcastManager(Context context, PurchasesUpdatedListener listener) {
    this.context = context;
    this.receiver = new BillingReceiver(listener);
  }

  /**
   * The receiver is an inner class, so each one belongs to the manager that built it, and its
   * listener is fixed when it is constructed.
   */
  final class BillingReceiver extends BroadcastReceiver {
    final PurchasesUpdatedListener listener;
    boolean registered;

    private BillingReceiver(PurchasesUpdatedListener listener) {
      this.listener = listener;
    }

    @Override public void onReceive(Context context, Intent intent) {
      int resultCode = BillingHelper.getResponseCodeFromIntent(intent, "BillingBroadcastManager");
      List<Purchase> purchases = BillingHelper.extractPurchases(intent.getExtras());

      listener.onPurchasesUpdated(resultCode, purchases);
    }
  }
}
