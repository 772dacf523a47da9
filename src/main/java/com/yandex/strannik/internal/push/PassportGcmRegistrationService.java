package com.yandex.strannik.internal.push;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.di.DaggerWrapper;

/**
 * Subscribes every signed-in account to pushes with the token the app's push provider gives
 * (asked with the app's package name as the sender).
 */
public class PassportGcmRegistrationService extends JobIntentService {

    private static final String TAG = "PassportGcmRegistration";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        PushTokenManager manager = DaggerWrapper.getComponent().getPushSubscriber();
        String token = manager.fetchToken(getPackageName());
        if (token == null) {
            return;
        }
        for (MasterAccount account : manager.accountsRepository.migrateAndGetAccounts().getAccounts()) {
            if (account.getMasterToken().value == null) {
                continue;
            }
            try {
                manager.suspiciousEventHandler.getUrls(account.getUid().environment).subscribePush(
                        account.getMasterToken(), token, manager.accountActions.getAnalyticsParams(null, null));
            } catch (Exception e) {
                Logger.error(TAG, "Can't subscribe " + account.getUid(), e);
            }
        }
    }
}
