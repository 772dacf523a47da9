package com.yandex.strannik.internal.core.accounts;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.strannik.internal.storage.ClientPreferences;

/**
 * Creates {@link AccountsRetriever} instances from the given providers.
 */
public final class ServiceFactory implements Factory {

    private final Provider< AccountHelper > accountHelperProvider;

    private final Provider< ClientPreferences > clientPreferencesProvider;

    private final Provider< AccountStore > accountStoreProvider;

    private final Provider< AuthClient > authClientProvider;

    /**
     * @param _accountHelperProvider     This parameter value will be passed to the {@link #get} result.
     * @param _clientPreferencesProvider This parameter value will be passed to the {@link #get} result.
     * @param _accountStoreProvider      This parameter value will be passed to the {@link #get} result.
     * @param _authClientProvider        This parameter value will be passed to the {@link #get} result.
     */
    private ServiceFactory(final Provider< AccountHelper > _accountHelperProvider, final Provider< ClientPreferences > _clientPreferencesProvider, final Provider< AccountStore > _accountStoreProvider, final Provider< AuthClient > _authClientProvider) {
        // Providers are only stored here; none of their values is requested until get runs.
        accountHelperProvider = _accountHelperProvider;
        clientPreferencesProvider = _clientPreferencesProvider;
        accountStoreProvider = _accountStoreProvider;
        authClientProvider = _authClientProvider;
    }

    /**
     * @param _accountHelperProvider     This parameter value will be passed to the {@link #get} result.
     * @param _clientPreferencesProvider This parameter value will be passed to the {@link #get} result.
     * @param _accountStoreProvider      This parameter value will be passed to the {@link #get} result.
     * @param _authClientProvider        This parameter value will be passed to the {@link #get} result.
     * @return A new factory instance.
     */
    public static ServiceFactory create(final Provider< AccountHelper > _accountHelperProvider, final Provider< ClientPreferences > _clientPreferencesProvider, final Provider< AccountStore > _accountStoreProvider, final Provider< AuthClient > _authClientProvider) {
        // The only way to build this factory, since the constructor is private.
        return new ServiceFactory(_accountHelperProvider, _clientPreferencesProvider, _accountStoreProvider, _authClientProvider);
    }

    /**
     * Creates a new instance from the values of the providers.
     *
     * @return A new {@link AccountsRetriever}.
     */
    @Override
    public final Object get() {
        // Each call builds a new AccountsRetriever and asks every provider again, in argument
        // order: helper, preferences, store, client. Whether values are shared between calls
        // depends only on what the providers return.
        return new AccountsRetriever(accountHelperProvider.get(), clientPreferencesProvider.get(), accountStoreProvider.get(), authClientProvider.get());
    }
}
