/*
 * An Android Service whose only work is in onBind: it returns the binder of the authenticator held
 * by the dependency-injection component, so bound clients reach that authenticator.
 */
package com.yandex.strannik.internal.core.auth;

import com.yandex.strannik.internal.di.DaggerWrapper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yandex.strannik.internal.di.component.AppComponent;

public class AuthenticationService extends Service {

    private static final String TAG = "AuthenticationService";

    @Override
    public void onCreate() { }

    @Override
    public void onDestroy() { }

    @Override
    public IBinder onBind(Intent intent) {
        new StringBuilder("onBind: intent=").append(intent);

        return DaggerWrapper.getComponent().getAuthenticator().getIBinder();
    }

}
