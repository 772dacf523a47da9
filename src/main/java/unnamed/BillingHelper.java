package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Play Store's answers: the response code, and the products and purchases its bundles
 * carry as JSON.
 */
final class BillingHelper {
    /** The Play Store's code for an answer without a bundle. */
    static final int ERROR = 6;

    private BillingHelper() {
    }

    static int getResponseCodeFromIntent(Intent intent, String tag) {
        return getResponseCodeFromBundle(intent.getExtras(), tag);
    }

    /** A bundle without a code means OK. */
    static int getResponseCodeFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            Log.w(tag, "Unexpected null bundle received!");
            return ERROR;
        }
        return bundle.getInt(InAppBillingService.RESPONSE_CODE, InAppBillingService.OK);
    }

    /** Null when the bundle holds no purchase list; a purchase that can't be read is left out. */
    static List<Purchase> extractPurchases(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        List<String> purchases = bundle.getStringArrayList(InAppBillingService.PURCHASE_DATA_LIST);
        List<String> signatures = bundle.getStringArrayList(InAppBillingService.SIGNATURE_LIST);
        if (purchases == null) {
            return null;
        }
        List<Purchase> result = new ArrayList<>();
        for (int i = 0; i < purchases.size(); i++) {
            try {
                result.add(new Purchase(purchases.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : null));
            } catch (JSONException e) {
                Log.w("BillingHelper", "Got an exception trying to decode the purchase: " + e);
            }
        }
        return result;
    }

    static List<SkuDetails> extractSkuDetails(Bundle bundle) {
        List<SkuDetails> result = new ArrayList<>();
        List<String> details = bundle.getStringArrayList(InAppBillingService.DETAILS_LIST);
        if (details != null) {
            for (String json : details) {
                try {
                    result.add(new SkuDetails(json));
                } catch (JSONException e) {
                    Log.w("BillingHelper", "Got a JSON exception trying to decode SkuDetails: " + e);
                }
            }
        }
        return result;
    }
}
