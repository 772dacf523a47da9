package com.yandex.strannik.internal.sso.announcing;

import android.content.Context;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;
import com.yandex.strannik.internal.sso.SsoContentClient;
import com.yandex.strannik.internal.sso.SsoPackageVerifier;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoAnnouncerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<SsoPackageVerifier> packageVerifierProvider;
    private final Provider<SsoAvailabilityChecker> availabilityCheckerProvider;
    private final Provider<EventReporter> eventReporterProvider;
    private final Provider<SsoContentClient> contentClientProvider;
    private final Provider<SsoAccountsSyncHelper> syncHelperProvider;

    private SsoAnnouncerFactory(Provider<Context> contextProvider, Provider<SsoPackageVerifier> packageVerifierProvider,
            Provider<SsoAvailabilityChecker> availabilityCheckerProvider, Provider<EventReporter> eventReporterProvider,
            Provider<SsoContentClient> contentClientProvider, Provider<SsoAccountsSyncHelper> syncHelperProvider) {
        this.contextProvider = contextProvider;
        this.packageVerifierProvider = packageVerifierProvider;
        this.availabilityCheckerProvider = availabilityCheckerProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.contentClientProvider = contentClientProvider;
        this.syncHelperProvider = syncHelperProvider;
    }

    public static SsoAnnouncerFactory create(Provider<Context> contextProvider,
            Provider<SsoPackageVerifier> packageVerifierProvider,
            Provider<SsoAvailabilityChecker> availabilityCheckerProvider, Provider<EventReporter> eventReporterProvider,
            Provider<SsoContentClient> contentClientProvider, Provider<SsoAccountsSyncHelper> syncHelperProvider) {
        return new SsoAnnouncerFactory(contextProvider, packageVerifierProvider, availabilityCheckerProvider,
                eventReporterProvider, contentClientProvider, syncHelperProvider);
    }

    @Override
    public Object get() {
        return new SsoAnnouncer(contextProvider.get(), packageVerifierProvider.get(), availabilityCheckerProvider.get(),
                eventReporterProvider.get());
    }
}
