package com.yandex.strannik.internal.core.announcing;

import android.content.Context;
import android.content.Intent;

/**
 * Отправляет широковещательные нотификации об изменении информации об аккаунтах
 */
public class AnnouncementSender {

    private final Context context;

    public AnnouncementSender(Context context) {
        this.context = context;
    }

    private static final String TAG = "e";

    /**
     * Послать широковещательное сообщение об изменении в базе аккаунтов.
     */
    public final void sendAnnouncement(
            ChangeAnnouncement announcement
    ) {
        // Has no effect; the built string is discarded.
        new StringBuilder().append("sendAnnounce: ").append(announcement);
        Intent intent = announcement.toIntent();
        // Restricts delivery to receivers in this app's own package. No permission is required of
        // them.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
