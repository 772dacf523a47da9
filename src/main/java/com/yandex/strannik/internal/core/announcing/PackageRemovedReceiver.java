package com.yandex.strannik.internal.core.announcing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncer;

/**
 * Hears that an app was removed; an app sharing accounts may be gone, so the remaining ones are
 * told of this app's accounts again, off the main thread.
 */
public class PackageRemovedReceiver extends BroadcastReceiver {

    private static final String TAG = "PackageRemovedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(PackageRemovedTask.create(goAsync())).start();
    }

    /** The work PackageRemovedTask runs. */
    static void access$1000(@NonNull PendingResult pendingResult) {
        try {
            DaggerWrapper.getComponent().getSsoAnnouncer().announce(SsoAnnouncer.Action.BACKUP);
        } catch (Exception e) {
            Logger.error(TAG, "Can't announce the accounts", e);
        } finally {
            pendingResult.finish();
        }
    }
}
