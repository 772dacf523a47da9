package com.yandex.strannik.internal.core.accounts;

import android.content.Context;

import com.yandex.strannik.internal.analytics.EventReporter;

import unnamed.Factory;
import unnamed.ValueGetter;

/**
 * Builds an AccountsCore from four providers. No dependency is resolved at construction; each is
 * requested only when get() runs.
 */
public final class AccountsCoreFactory implements Factory {
    private final ValueGetter<Context> contextProvider;
    private final ValueGetter<AccountsRetriever> accountsRetrieverProvider;
    private final ValueGetter<AccountsUpdater> accountsUpdaterProvider;
    private final ValueGetter<EventReporter> eventReporterProvider;

    private AccountsCoreFactory(ValueGetter<Context> contextProvider, ValueGetter<AccountsRetriever> accountsRetrieverProvider, ValueGetter<AccountsUpdater> accountsUpdaterProvider, ValueGetter<EventReporter> eventReporterProvider) {
        this.contextProvider = contextProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static AccountsCoreFactory create(ValueGetter<Context> contextProvider, ValueGetter<AccountsRetriever> accountsRetrieverProvider, ValueGetter<AccountsUpdater> accountsUpdaterProvider, ValueGetter<EventReporter> eventReporterProvider) {
        return new AccountsCoreFactory(contextProvider, accountsRetrieverProvider, accountsUpdaterProvider, eventReporterProvider);
    }

    @Override
    public final Object get() {
        // Every call creates a new AccountsCore and asks each provider again, in the order
        // context, retriever, updater, reporter.
        return new AccountsCore(this.contextProvider.get(), this.accountsRetrieverProvider.get(), this.accountsUpdaterProvider.get(), this.eventReporterProvider.get());
    }
}
