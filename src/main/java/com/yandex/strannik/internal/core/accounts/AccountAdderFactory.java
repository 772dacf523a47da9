/*
 * Dagger factory that builds AccountAdder from three providers: account storage, accounts
 * retriever and event reporter. Instances come only from create, since the constructor is private.
 * Each get call produces a fresh AccountAdder.
 */
package com.yandex.strannik.internal.core.accounts;

import com.yandex.strannik.internal.analytics.EventReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountAdderFactory implements Factory {
    private final Provider<AccountStorage> accountsUpdaterProvider;
    private final Provider<AccountsRetriever> accountsRetrieverProvider;
    private final Provider<EventReporter> eventReporterProvider;

    private AccountAdderFactory(Provider<AccountStorage> accountsUpdaterProvider, Provider<AccountsRetriever> accountsRetrieverProvider, Provider<EventReporter> eventReporterProvider) {
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static AccountAdderFactory create(Provider<AccountStorage> accountsUpdaterProvider, Provider<AccountsRetriever> accountsRetrieverProvider, Provider<EventReporter> eventReporterProvider) {
        return new AccountAdderFactory(accountsUpdaterProvider, accountsRetrieverProvider, eventReporterProvider);
    }

    @Override
    public final Object get() {
        // Asks every provider for a value on each call, so whether dependencies are shared depends
        // on how the providers are bound.
        return new AccountAdder(this.accountsUpdaterProvider.get(), this.accountsRetrieverProvider.get(), this.eventReporterProvider.get());
    }
}
