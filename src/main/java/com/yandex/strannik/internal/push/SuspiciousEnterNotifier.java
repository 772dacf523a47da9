/*
 * Warns the user about a suspicious sign-in reported by a push payload. notifySuspiciousEnter
 * drops payloads for unknown accounts and for events other than "security", reports the rest, and
 * passes them to showSuspiciousNotification. That method either opens SuspiciousEnterActivity at
 * once when the app is in the foreground, or posts a high-priority notification with a tap target
 * and a change-password action. The notification id and both request codes come from the payload
 * timestamp in seconds, through toTimestampSeconds.
 */
package com.yandex.strannik.internal.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.AppConstants;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.support.ContextUtils;
import dagger.internal.Preconditions;
import com.yandex.strannik.internal.ui.suspicious.SuspiciousEnterActivity;

import android.support.v4.app.NotificationCompat;

public class SuspiciousEnterNotifier {

    private static final String TAG = "c";

    private final Context context;

    public final NotificationManager notificationManager;

    private final AccountsMigrator accountsRepository;

    private final EventReporter passportActions;

    public SuspiciousEnterNotifier(Context context, AccountsMigrator accountsRepository, EventReporter passportActions) {
        this.context = context;
        // Throws at construction if the system notification service is unavailable, so later calls
        // can use notificationManager without a null check.
        this.notificationManager = Preconditions.checkNotNull((NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE));
        this.accountsRepository = accountsRepository;
        this.passportActions = passportActions;
    }

    private void showSuspiciousNotification(long time, PushPayload pushMessage) {
        Intent intent = SuspiciousEnterActivity.createIntent(context, pushMessage);

        if (ContextUtils.isAppInForeground(context)) {
            // The context need not be an Activity, and starting an activity from a non-Activity
            // context requires FLAG_ACTIVITY_NEW_TASK. In this case the method returns here and
            // posts no notification.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }

        // One id per second of the push timestamp: a payload at 5000 ms gives id 5, so request
        // codes 10 and 11 below. A second push within the same second reuses the id and replaces
        // the earlier notification.
        int notificationId = toTimestampSeconds(pushMessage);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId * 2,
                intent, PendingIntent.FLAG_ONE_SHOT);

        PendingIntent actionPendingIntent;
        {
            Intent actionIntent = SuspiciousEnterActivity.createIntent(context, pushMessage);
            // The action and the odd request code keep this PendingIntent apart from the content
            // intent, so tapping the notification and tapping the button each fire their own
            // intent.
            actionIntent.setAction("com.yandex.strannik.internal.CHANGE_PASSWORD");
            actionPendingIntent = PendingIntent.getActivity(context,
                    notificationId * 2 + 1, // avoid collision with last pendingIntent
                    actionIntent, PendingIntent.FLAG_ONE_SHOT);
        }

        String warnText = context.getString(R.string.passport_push_warn_push_text);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Context context1 = context;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context1, context1.getPackageName())
                .setSmallIcon(R.mipmap.passport_ic_suspicious_enter)
                .setContentTitle(context.getString(R.string.passport_push_warn_push_title))
                .setContentText(warnText)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(warnText))
                .setWhen(time)
                .addAction(new NotificationCompat.Action(0,
                        context.getString(R.string.passport_push_toast_change_button),
                        actionPendingIntent));
        // From Android O on, notifications must go to a channel. The channel is created only if it
        // is missing, so later calls reuse it and its settings are applied just once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("com.yandex.strannik") == null) {
                NotificationChannel channel =
                        new NotificationChannel("com.yandex.strannik",
                                context.getString(R.string.passport_account_type_passport),
                                NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(context.getString(R.string.passport_account_type_passport));
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(channel);
            }
            builder.setChannelId("com.yandex.strannik");
        }
        notificationManager.notify(AppConstants.AppPackage.getPackageName(), notificationId, builder.build());
    }

    /**
     * Integer division truncates: 12345 ms becomes 12.
     */
    public static int toTimestampSeconds(PushPayload pushMessage) {
        return (int) (pushMessage.timestamp / (long) 1000);
    }

    public final void notifySuspiciousEnter(PushPayload pushMessage) {
        // Pushes for uids with no local account are logged and dropped before any event is
        // reported.
        if (accountsRepository.migrateAndGetAccounts().getAccountByUid(pushMessage.uid) == null) {
            Logger.log(TAG, "Account with uid " + pushMessage.uid + " not found");
            return;
        }
        // Only the "security" event is reported and shown; other event types are ignored. The
        // report comes before display, so the event is recorded whether the activity opens
        // directly or a notification is posted.
        if ("security".equals(pushMessage.event)) {
            passportActions.reportSuspiciousEnterPush(pushMessage);
            showSuspiciousNotification(pushMessage.timestamp, pushMessage);
        }
    }

}
