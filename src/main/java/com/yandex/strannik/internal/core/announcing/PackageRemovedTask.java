/*
 * Runnable that holds a package-removed broadcast's pending result and hands it to
 * PackageRemovedReceiver when run.
 */
package com.yandex.strannik.internal.core.announcing;

import android.content.BroadcastReceiver;

final class PackageRemovedTask implements Runnable {
    private final BroadcastReceiver.PendingResult pendingResult;

    private PackageRemovedTask(BroadcastReceiver.PendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    public static Runnable create(BroadcastReceiver.PendingResult pendingResult) {
        return new PackageRemovedTask(pendingResult);
    }

    @Override
    public final void run() {
        // Only the pending result is passed on; no intent or context is captured here.
        PackageRemovedReceiver.access$1000(pendingResult);
    }
}
