/*
 * Reports purchase-alert funnel steps (shown, closed, product selected, purchase completed) to
 * YandexMetrica. Each public method passes through report. When the caller knows whether a trial
 * is available, the event is sent at once. Otherwise the product list is fetched on the IO
 * scheduler and the flag is derived from it before sending. sendEvent builds the parameter map
 * from the alert type, the optional permission and product, and the trial flag.
 */
package unnamed;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Iterator;

import rx.schedulers.Schedulers;

public final class PurchaseFunnel {

    public static void reportShown(final AlertType alertType, final PermissionType permissionType, final Boolean trialAvailable) {
        report("Funnel_PurchaseAlert_Shown", alertType, permissionType, null, trialAvailable);
    }

    public static void reportClosed(final AlertType alertType, final PermissionType permissionType, final Boolean trialAvailable) {
        report("Funnel_PurchaseAlert_Closed", alertType, permissionType, null, trialAvailable);
    }

    public static void reportProductSelected(final AlertType alertType, final PermissionType permissionType, final ProductSpec product, final Boolean trialAvailable) {
        report("Funnel_PurchaseAlert_ProductSelected", alertType, permissionType, product, trialAvailable);
    }

    public static void reportPurchaseCompleted(final AlertType alertType, final PermissionType permissionType, final ProductSpec product, final Boolean trialAvailable) {
        report("Funnel_PurchaseAlert_PurchaseCompleted", alertType, permissionType, product, trialAvailable);
    }

    /**
     * Returns true as soon as any product of any offer has a trial. No offers, or offers without
     * products, give false. Example: offers A with product p1 (no trial) and B with product p2
     * (trial) return true upon reaching p2.
     */
    private static Boolean hasTrialAvailable(final Offers offers) {
        final Iterator<Offer> iterator = offers.offers.iterator();

        while (iterator.hasNext()) {
            final Iterator<ProductSpec> productIterator = iterator.next().getProducts().iterator();

            while (productIterator.hasNext()) {
                if (productIterator.next().trialAvailable) {
                    return true;
                }
            }
        }

        return false;
    }

    private static void report(final String eventName, final AlertType alertType, final PermissionType permissionType, final ProductSpec product,
            final Boolean trialAvailable) {
        // A null flag means the trial state is unknown. In that branch the event is sent later, so
        // its order relative to other events is not fixed.
        if (trialAvailable != null) {
            sendEvent(eventName, alertType, permissionType, product, trialAvailable);
        } else {
            final PaymentApi api = App.getInstance().getComponent().queue;
            // getProducts runs off the caller's thread because fromCallable is subscribed on
            // Schedulers.io; the Options arguments are fixed.
            rx.Observable.fromCallable(() -> api.getProducts(new Options(false, false, new String[0], (byte) 0)))
                    .subscribeOn(Schedulers.io())
                    .map(PurchaseFunnel::hasTrialAvailable)
                    .subscribe(trial -> sendEvent(eventName, alertType, permissionType, product, trial), PurchaseFunnel::onReportError);
        }
    }

    private static void sendEvent(final String event, final AlertType alertType, final PermissionType permissionType,
            final ProductSpec product, final boolean trialAvailable) {

        // A PERMISSION alert must carry a permission type. Other alert types may pass null, in
        // which case permission_type is left out of the map.
        if (alertType == AlertType.PERMISSION) {
            Preconditions3.checkNotNull(permissionType);
        }

        final HashMap<String, Object> params = new HashMap<>();
        // alertType is dereferenced here, so it must not be null.
        params.put("alert_type", alertType.alertName);

        if (permissionType != null) {
            params.put("permission_type", permissionType.permissionName);
        }

        params.put("is_trial_available", trialAvailable);

        if (product != null) {
            params.put("product_id", product.id);
        }

        YandexMetrica.reportEvent(event, params);
    }

    /**
     * Errors from fetching products are ignored here, so in that case no event is sent.
     */
    private static void onReportError(final Throwable throwable) {
    }

    /**
     * Each constant carries the alert_type value sent in events.
     */
    public static enum AlertType {
        PROFILE("profile"),
        LOGIN("login"),
        COLD_SESSION_START("cold_session_start"),
        HOT_SESSION_START("hot_session_start"),
        PERMISSION("permission");

        private final String alertName;

        private AlertType(final String alertName) {
            this.alertName = alertName;
        }
    }

    /**
     * Each constant carries the permission_type value sent in events; SKIP_STATION is reported as
     * change_station.
     */
    public static enum PermissionType {
        SKIP_TRACK("skip_track"),
        SKIP_STATION("change_station"),
        REMOVE_ADS("remove_ads");

        private final String permissionName;

        private PermissionType(final String permissionName) {
            this.permissionName = permissionName;
        }
    }
}
