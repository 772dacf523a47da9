/*
 * Dagger factory that creates AccountsCore from four providers: context, accounts retriever,
 * account storage and event reporter. Instances come only from create. Each get call asks every
 * provider for a value and builds a new AccountsCore.
 */
package com.yandex.strannik.internal.core.accounts;

import android.content.Context;

import com.yandex.strannik.internal.analytics.EventReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountsCoreFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<AccountsRetriever> accountsRetrieverProvider;
    private final Provider<AccountStorage> accountsUpdaterProvider;
    private final Provider<EventReporter> eventReporterProvider;

    private AccountsCoreFactory(Provider<Context> contextProvider, Provider<AccountsRetriever> accountsRetrieverProvider, Provider<AccountStorage> accountsUpdaterProvider, Provider<EventReporter> eventReporterProvider) {
        this.contextProvider = contextProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static AccountsCoreFactory create(Provider<Context> contextProvider, Provider<AccountsRetriever> accountsRetrieverProvider, Provider<AccountStorage> accountsUpdaterProvider, Provider<EventReporter> eventReporterProvider) {
        return new AccountsCoreFactory(contextProvider, accountsRetrieverProvider, accountsUpdaterProvider, eventReporterProvider);
    }

    @Override
    public final Object get() {
        // The argument order must match the AccountsCore constructor: context, retriever, storage,
        // then reporter. Swapping the two account-related providers would not compile only if
        // their types differ, which they do here.
        return new AccountsCore(this.contextProvider.get(), this.accountsRetrieverProvider.get(), this.accountsUpdaterProvider.get(), this.eventReporterProvider.get());
    }
}
