/*
 * Produces the result of ComponentFactories.createPushRegistrar from six providers typed
 * AuthRequest, GcmSubscriptionStore, AccountsMigrator, AccountStorage, EnvironmentUrls and
 * AccountActions. The providers are fixed by create and queried in that order on every get(), and
 * a null result is rejected.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.storage.GcmSubscriptionStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushMessageFactory implements Factory {
    private final ComponentFactories module;

    /**
     * Supplies the AuthRequest, the first argument to createPushRegistrar.
     */
    private final Provider<AuthRequest> accountsProvider;

    /**
     * Supplies the GcmSubscriptionStore, the second argument.
     */
    private final Provider<GcmSubscriptionStore> clientChooserProvider;

    /**
     * Supplies the AccountsMigrator, the third argument.
     */
    private final Provider<AccountsMigrator> loggerProvider;

    /**
     * Supplies the AccountStorage, the fourth argument.
     */
    private final Provider<AccountStorage> tokenStoreProvider;

    /**
     * Supplies the EnvironmentUrls, the fifth argument.
     */
    private final Provider<EnvironmentUrls> networkProvider;

    /**
     * Supplies the AccountActions, the sixth and last argument.
     */
    private final Provider<AccountActions> settingsProvider;

    /**
     * Private and reached only through create. It calls no provider.
     */
    private PushMessageFactory(final ComponentFactories module,
                               final Provider<AuthRequest> accountsProvider,
                               final Provider<GcmSubscriptionStore> clientChooserProvider,
                               final Provider<AccountsMigrator> loggerProvider,
                               final Provider<AccountStorage> tokenStoreProvider,
                               final Provider<EnvironmentUrls> networkProvider,
                               final Provider<AccountActions> settingsProvider) {
        this.module = module;

        this.accountsProvider = accountsProvider;
        this.clientChooserProvider = clientChooserProvider;
        this.loggerProvider = loggerProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.networkProvider = networkProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Returns a new factory per call. The six type arguments all differ, so a misplaced provider
     * fails to compile rather than feeding the wrong input.
     */
    public static PushMessageFactory create(final ComponentFactories module,
                                            final Provider<AuthRequest> accountsProvider,
                                            final Provider<GcmSubscriptionStore> clientChooserProvider,
                                            final Provider<AccountsMigrator> loggerProvider,
                                            final Provider<AccountStorage> tokenStoreProvider,
                                            final Provider<EnvironmentUrls> networkProvider,
                                            final Provider<AccountActions> settingsProvider) {
        return new PushMessageFactory(module, accountsProvider, clientChooserProvider,
            loggerProvider, tokenStoreProvider, networkProvider, settingsProvider);
    }

    @Override
    public final Object get() {
        // Getters run left to right on each call. If the GcmSubscriptionStore provider throws, the
        // remaining four are not queried and createPushRegistrar is not entered. A null from
        // createPushRegistrar raises a NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
            ComponentFactories.createPushRegistrar(
                this.accountsProvider.get(),
                this.clientChooserProvider.get(),
                this.loggerProvider.get(),
                this.tokenStoreProvider.get(),
                this.networkProvider.get(),
                this.settingsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
