/*
 * Runnable that, each time it runs, calls SuspiciousEnterFragment.startChangePassword on the
 * fragment it was created with.
 */
package com.yandex.strannik.internal.ui.suspicious;

final class RetryRunnable implements Runnable {

    private final SuspiciousEnterFragment fragment;

    private RetryRunnable(SuspiciousEnterFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SuspiciousEnterFragment fragment) {
        return new RetryRunnable(fragment);
    }

    @Override
    public final void run() {
        SuspiciousEnterFragment.startChangePassword(fragment);
    }
}
