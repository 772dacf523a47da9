/*
 * Android bound service whose only job is to hand the system the sync adapter binder. It fetches
 * the binder from the app-wide dependency component on each bind, and its create and destroy
 * callbacks do nothing.
 */
package com.yandex.strannik.internal.core.sync;

import com.yandex.strannik.internal.di.DaggerWrapper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yandex.strannik.internal.di.component.AppComponent;

/**
 * Service that exposes the sync adapter binder to the system.
 */
public class SyncService extends Service {

    private static final String TAG = "SyncService";

    @Override
    public IBinder onBind(Intent intent) {
        new StringBuilder().append("onBind: intent=").append(intent);
        return DaggerWrapper.getComponent().getSyncHelper().getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }
}
