/*
 * Sends the app-wide broadcast that login accounts changed and reports each one to analytics.
 * announce turns a reason event into an Announcement carrying the event name, this app's package
 * name and time since boot. It then broadcasts the Announcement's intent, limited to receivers
 * holding the app permission, and finally reports the same Announcement through EventReporter.
 */
package com.yandex.strannik.internal.core.announcing;

import android.content.Context;
import android.content.Intent;

import com.yandex.strannik.internal.AppConstants;
import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;

import kotlin.jvm.internal.Intrinsics;

public final class AnnouncingHelper {
    private final Context applicationContext;
    private final CredentialsStore clock;
    private final EventReporter eventReporter;

    public AnnouncingHelper(Context applicationContext, CredentialsStore clock, EventReporter eventReporter) {
        Intrinsics.checkParameterIsNotNull(applicationContext, "applicationContext");
        Intrinsics.checkParameterIsNotNull(clock, "clock");
        Intrinsics.checkParameterIsNotNull(eventReporter, "eventReporter");

        this.applicationContext = applicationContext;
        this.clock = clock;
        this.eventReporter = eventReporter;
    }

    /**
     * The timestamp comes from CredentialsStore.elapsedSinceBoot(), time since boot, not
     * wall-clock time.
     */
    private Announcement createAnnouncement(String str, String str2) {
        Announcement announcement = Announcement.from(str, str2, applicationContext.getPackageName(), CredentialsStore.elapsedSinceBoot());
        Intrinsics.checkExpressionValueIsNotNull(announcement, "Announcement.from(\n     \u2026lapsedSinceBoot\n        )");
        return announcement;
    }

    private void broadcastAnnouncement(Announcement announcement) {
        Intent intent = announcement.toIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        // setFlags replaces any flags the intent already had instead of adding to them.
        intent.setFlags(32);
        // Passing a permission name to sendBroadcast means only receivers holding that permission
        // get the intent.
        applicationContext.sendBroadcast(intent, AppConstants.PermissionNames.getPermissionName());
    }

    public final void announce(AnalyticsEvents.BaseEvent reason) {
        Intrinsics.checkParameterIsNotNull(reason, "reason");
        String name = reason.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "reason.name");
        // The action string is fixed, so listeners tell announcements apart only by the reason
        // name carried in the second argument.
        Announcement announcement = createAnnouncement("com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED", name);

        broadcastAnnouncement(announcement);

        // Reporting happens after the broadcast call, so the analytics event records an
        // announcement that has already been sent.
        eventReporter.reportAnnouncement(announcement);
    }
}
