package com.yandex.strannik.internal.sso.announcing;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.sso.SsoApplication;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;
import com.yandex.strannik.internal.sso.SsoGroup;
import com.yandex.strannik.internal.sso.SsoPackageVerifier;

/**
 * Tells the trusted apps that share accounts with this one that its accounts changed (a
 * broadcast each), when account sharing is on.
 */
public class SsoAnnouncer {

    /** Why accounts are announced. */
    public enum Action {
        BACKUP
    }

    /** Where an announcement starts. */
    public enum Source {
        BOOTSTRAP
    }

    @NonNull
    private final Context context;

    @NonNull
    private final SsoPackageVerifier packageVerifier;

    @NonNull
    private final SsoAvailabilityChecker availabilityChecker;

    @NonNull
    private final EventReporter eventReporter;

    public SsoAnnouncer(@NonNull Context context, @NonNull SsoPackageVerifier packageVerifier,
                        @NonNull SsoAvailabilityChecker availabilityChecker, @NonNull EventReporter eventReporter) {
        this.context = context;
        this.packageVerifier = packageVerifier;
        this.availabilityChecker = availabilityChecker;
        this.eventReporter = eventReporter;
    }

    public void announce(@NonNull Action action) {
        announce(AnalyticsEvents.SsoEvent.sendBroadcastInBackup);
    }

    public void announce(@NonNull Source source) {
        announce(AnalyticsEvents.SsoEvent.sendBroadcastInBootstrap);
    }

    private void announce(@NonNull AnalyticsEvents.SsoEvent event) {
        if (availabilityChecker.isAccountSharingDisabled()) {
            return;
        }
        for (SsoGroup group : packageVerifier.getSsoAccounts()) {
            for (SsoApplication application : group.applications) {
                context.sendBroadcast(new Intent("com.yandex.strannik.ACTION_SSO_ANNOUNCEMENT")
                        .setPackage(application.packageName));
                eventReporter.reportSsoEvent(application.packageName, event);
            }
        }
    }
}
