/*
 * Receives an alert screen's choice, its action for a SKU with a permission type, and its
 * dismissal.
 */
package unnamed;

import ru.yandex.radio.ui.personal.alerts.PSAlertFragment;

public interface PSAlertCallback {

    void onAlertSelected(PSAlertFragment.AlertType alertType);

    void onAlertAction(String sku, PurchaseFunnel.PermissionType alertSource);

    void onAlertDismissed();
}
