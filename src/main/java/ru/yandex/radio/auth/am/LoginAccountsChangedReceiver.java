/*
 * Clears the signed-in user's auth data when system accounts change and PassportManager no longer
 * reports an account for that uid; when nobody is signed in it does nothing.
 */
package ru.yandex.radio.auth.am;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.yandex.radio.app.RotorApp;

import unnamed.AuthData;
import unnamed.AuthSource;
import unnamed.PassportManager;

public class LoginAccountsChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final AuthSource authSource = RotorApp.getInstance().getComponent().repository;
        final AuthData authData = authSource.getUser().getAuthData();
        if (authData == null) return;

        //Слушаем изменения аккаунтов в системе
        final PassportManager passportManager = PassportManager.getInstance();
        // Only the loss of this uid matters; other account changes leave the stored data as is.
        if (!passportManager.hasAccount(authData.uid)) {
            //Наш аккаунт пропал из системы!
            authSource.setAuthData(null);
        }
    }
}
