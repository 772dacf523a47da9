/*
 * Runnable that, each time it runs, calls SuspiciousEnterViewModel.loadAccount with the model and
 * delay captured at creation, so the call can be handed to anything that accepts a Runnable.
 */
package com.yandex.strannik.internal.ui.suspicious;

final class DelayedRunnable implements Runnable {

    private final SuspiciousEnterViewModel model;

    private final long delay;

    private DelayedRunnable(SuspiciousEnterViewModel model, long delay) {
        this.model = model;
        this.delay = delay;
    }

    public static Runnable create(SuspiciousEnterViewModel model, long delay) {
        return new DelayedRunnable(model, delay);
    }

    @Override
    public final void run() {
        SuspiciousEnterViewModel.loadAccount(model, delay);
    }
}
