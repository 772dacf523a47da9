package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.storage.GcmSubscriptionStore;

import unnamed.BindingFactory;
import unnamed.NullChecks;
import unnamed.ValueGetter;

/**
 * Binding for ComponentFactories.createPushRegistrar from six getters. Read each field by its
 * declared ValueGetter type rather than its name, since the type is what matches its argument
 * position in get().
 */
public final class PushMessageFactory implements BindingFactory {
    private final ComponentFactories module;

    private final ValueGetter<AuthRequest> accountsProvider;

    private final ValueGetter<GcmSubscriptionStore> clientChooserProvider;

    private final ValueGetter<AccountsMigrator> loggerProvider;

    private final ValueGetter<AccountStorage> tokenStoreProvider;

    private final ValueGetter<EnvironmentUrls> networkProvider;

    private final ValueGetter<AccountActions> settingsProvider;

    /**
     * The constructor only stores the getters and calls none of them, so no dependency is resolved
     * until get().
     */
    private PushMessageFactory(final ComponentFactories module,
                               final ValueGetter<AuthRequest> accountsProvider,
                               final ValueGetter<GcmSubscriptionStore> clientChooserProvider,
                               final ValueGetter<AccountsMigrator> loggerProvider,
                               final ValueGetter<AccountStorage> tokenStoreProvider,
                               final ValueGetter<EnvironmentUrls> networkProvider,
                               final ValueGetter<AccountActions> settingsProvider) {
        this.module = module;

        this.accountsProvider = accountsProvider;
        this.clientChooserProvider = clientChooserProvider;
        this.loggerProvider = loggerProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.networkProvider = networkProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PushMessageFactory create(final ComponentFactories module,
                                            final ValueGetter<AuthRequest> accountsProvider,
                                            final ValueGetter<GcmSubscriptionStore> clientChooserProvider,
                                            final ValueGetter<AccountsMigrator> loggerProvider,
                                            final ValueGetter<AccountStorage> tokenStoreProvider,
                                            final ValueGetter<EnvironmentUrls> networkProvider,
                                            final ValueGetter<AccountActions> settingsProvider) {
        return new PushMessageFactory(module, accountsProvider, clientChooserProvider,
            loggerProvider, tokenStoreProvider, networkProvider, settingsProvider);
    }

    @Override
    public final Object get() {
        // Every call re-reads all six getters in parameter order and calls createPushRegistrar
        // again. A throw from one getter skips the getters after it and the factory call.
        return NullChecks.ensureNotNull(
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
