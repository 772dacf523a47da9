package com.yandex.strannik.internal.core.accounts;

import com.yandex.strannik.internal.analytics.EventReporter;

import unnamed.Factory;
import unnamed.ValueGetter;

/**
 * Builds an AccountAdder from providers of the updater, retriever and event reporter. Nothing is
 * resolved until get() runs.
 */
public final class AccountAdderFactory implements Factory {
    private final ValueGetter<AccountsUpdater> accountsUpdaterProvider;
    private final ValueGetter<AccountsRetriever> accountsRetrieverProvider;
    private final ValueGetter<EventReporter> eventReporterProvider;

    private AccountAdderFactory(ValueGetter<AccountsUpdater> accountsUpdaterProvider, ValueGetter<AccountsRetriever> accountsRetrieverProvider, ValueGetter<EventReporter> eventReporterProvider) {
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static AccountAdderFactory create(ValueGetter<AccountsUpdater> accountsUpdaterProvider, ValueGetter<AccountsRetriever> accountsRetrieverProvider, ValueGetter<EventReporter> eventReporterProvider) {
        return new AccountAdderFactory(accountsUpdaterProvider, accountsRetrieverProvider, eventReporterProvider);
    }

    @Override
    public final Object get() {
        // Each call returns a new AccountAdder. Its constructor passes every provided value
        // through Preconditions.checkNotNull.
        return new AccountAdder(this.accountsUpdaterProvider.get(), this.accountsRetrieverProvider.get(), this.eventReporterProvider.get());
    }
}
