/*
 * Queues push registration work on PassportGcmRegistrationService, but only when the stored
 * settings have push notifications enabled. The check runs on each call, so a later call can start
 * registration once the setting is turned on.
 */
package com.yandex.strannik.internal.push;

import android.content.Context;
import android.content.Intent;

import com.yandex.strannik.internal.AuthRequest;

import android.support.v4.app.JobIntentService;

public final class PushRegistrationStarter {

    private final Context context;
    private final AuthRequest preferences;

    public PushRegistrationStarter(Context context, AuthRequest preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public final void startRegistrationIfEnabled() {
        if (preferences.isPushNotificationsEnabled()) {
            Intent intent = new Intent(context, PassportGcmRegistrationService.class);
            // JobIntentService expects one fixed job ID per service class, so this constant must
            // stay the same for every enqueue of this service.
            JobIntentService.enqueueWork(context, PassportGcmRegistrationService.class, 542961, intent);
        }
    }
}
