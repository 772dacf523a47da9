/*
 * Runnable wrapping one call to SuspiciousEnterViewModel.requestChangePasswordUrl on the captured
 * model, so that request can be started wherever a Runnable is accepted.
 */
package com.yandex.strannik.internal.ui.suspicious;

final class RefreshRunnable implements Runnable {

    private final SuspiciousEnterViewModel model;

    private RefreshRunnable(SuspiciousEnterViewModel model) {
        this.model = model;
    }

    public static Runnable create(SuspiciousEnterViewModel model) {
        return new RefreshRunnable(model);
    }

    @Override
    public final void run() {
        SuspiciousEnterViewModel.requestChangePasswordUrl(model);
    }
}
