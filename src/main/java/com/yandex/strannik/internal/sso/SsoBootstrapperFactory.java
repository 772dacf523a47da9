/*
 * Dagger factory that holds four providers. Each get() call asks every provider once and builds a
 * new SsoBootstrapper from the results.
 */
package com.yandex.strannik.internal.sso;

import com.yandex.strannik.internal.core.accounts.AccountsRetriever;
import com.yandex.strannik.internal.sso.announcing.SsoAccountsSyncHelper;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SsoBootstrapperFactory implements Factory {
    private final Provider<SsoPackageVerifier> resolverProvider;
    private final Provider<SsoAnnouncer> announcerProvider;
    private final Provider<SsoAccountsSyncHelper> syncHelperProvider;
    private final Provider<AccountsRetriever> retrieverProvider;

    private SsoBootstrapperFactory(
            Provider<SsoPackageVerifier> valueGetter,
            Provider<SsoAnnouncer> valueGetter2,
            Provider<SsoAccountsSyncHelper> valueGetter3,
            Provider<AccountsRetriever> valueGetter4) {
        this.resolverProvider = valueGetter;
        this.announcerProvider = valueGetter2;
        this.syncHelperProvider = valueGetter3;
        this.retrieverProvider = valueGetter4;
    }

    /**
     * The constructor is private, so this is the only way to build the factory. Arguments go in
     * the order verifier, announcer, sync helper, accounts retriever.
     */
    public static SsoBootstrapperFactory create(
            Provider<SsoPackageVerifier> valueGetter,
            Provider<SsoAnnouncer> valueGetter2,
            Provider<SsoAccountsSyncHelper> valueGetter3,
            Provider<AccountsRetriever> valueGetter4) {
        return new SsoBootstrapperFactory(valueGetter, valueGetter2, valueGetter3, valueGetter4);
    }

    @Override
    public Object get() {
        // The providers are passed in the same order as SsoBootstrapper's constructor parameters.
        return new SsoBootstrapper(
                this.resolverProvider.get(),
                this.announcerProvider.get(),
                this.syncHelperProvider.get(),
                this.retrieverProvider.get());
    }
}
