package com.yandex.strannik.internal.sso.announcing;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.auth.AccountLastActionHelper;
import com.yandex.strannik.internal.core.accounts.AccountAdder;
import com.yandex.strannik.internal.core.accounts.AccountsCore;
import com.yandex.strannik.internal.core.accounts.AccountsRetriever;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;
import com.yandex.strannik.internal.sso.SsoContentClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoAccountsSyncHelperFactory implements Factory {
    private final Provider<AccountAdder> accountAdderProvider;
    private final Provider<AccountsCore> accountsCoreProvider;
    private final Provider<AccountsRetriever> accountsRetrieverProvider;
    private final Provider<AccountLastActionHelper> lastActionHelperProvider;
    private final Provider<SsoContentClient> contentClientProvider;
    private final Provider<SsoAvailabilityChecker> availabilityCheckerProvider;
    private final Provider<EventReporter> eventReporterProvider;

    private SsoAccountsSyncHelperFactory(Provider<AccountAdder> accountAdderProvider,
            Provider<AccountsCore> accountsCoreProvider, Provider<AccountsRetriever> accountsRetrieverProvider,
            Provider<AccountLastActionHelper> lastActionHelperProvider, Provider<SsoContentClient> contentClientProvider,
            Provider<SsoAvailabilityChecker> availabilityCheckerProvider, Provider<EventReporter> eventReporterProvider) {
        this.accountAdderProvider = accountAdderProvider;
        this.accountsCoreProvider = accountsCoreProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.lastActionHelperProvider = lastActionHelperProvider;
        this.contentClientProvider = contentClientProvider;
        this.availabilityCheckerProvider = availabilityCheckerProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static SsoAccountsSyncHelperFactory create(Provider<AccountAdder> accountAdderProvider,
            Provider<AccountsCore> accountsCoreProvider, Provider<AccountsRetriever> accountsRetrieverProvider,
            Provider<AccountLastActionHelper> lastActionHelperProvider, Provider<SsoContentClient> contentClientProvider,
            Provider<SsoAvailabilityChecker> availabilityCheckerProvider, Provider<EventReporter> eventReporterProvider) {
        return new SsoAccountsSyncHelperFactory(accountAdderProvider, accountsCoreProvider, accountsRetrieverProvider,
                lastActionHelperProvider, contentClientProvider, availabilityCheckerProvider, eventReporterProvider);
    }

    @Override
    public Object get() {
        return new SsoAccountsSyncHelper(accountAdderProvider.get(), accountsCoreProvider.get(),
                accountsRetrieverProvider.get(), lastActionHelperProvider.get(), contentClientProvider.get(),
                availabilityCheckerProvider.get(), eventReporterProvider.get());
    }
}
