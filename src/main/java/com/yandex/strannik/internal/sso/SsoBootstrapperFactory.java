package com.yandex.strannik.internal.sso;

import com.yandex.strannik.internal.core.accounts.UpgradeAccountUseCase;
import com.yandex.strannik.internal.sso.announcing.SsoAccountsSyncHelper;
import com.yandex.strannik.internal.sso.announcing.SsoAnnouncer;

import com.yandex.strannik.internal.provider.Factory;
import unnamed.ValueGetter;

/**
 * Each get() builds a new SsoBootstrapper from the current values of its four providers.
 */
public final class SsoBootstrapperFactory implements Factory {
    private final ValueGetter<SsoPackageVerifier> resolverProvider;
    private final ValueGetter<SsoAnnouncer> announcerProvider;
    private final ValueGetter<SsoAccountsSyncHelper> syncHelperProvider;
    private final ValueGetter<UpgradeAccountUseCase> retrieverProvider;

    /**
     * Instances are built only through create.
     */
    private SsoBootstrapperFactory(
            ValueGetter<SsoPackageVerifier> valueGetter,
            ValueGetter<SsoAnnouncer> valueGetter2,
            ValueGetter<SsoAccountsSyncHelper> valueGetter3,
            ValueGetter<UpgradeAccountUseCase> valueGetter4) {
        this.resolverProvider = valueGetter;
        this.announcerProvider = valueGetter2;
        this.syncHelperProvider = valueGetter3;
        this.retrieverProvider = valueGetter4;
    }

    public static SsoBootstrapperFactory create(
            ValueGetter<SsoPackageVerifier> valueGetter,
            ValueGetter<SsoAnnouncer> valueGetter2,
            ValueGetter<SsoAccountsSyncHelper> valueGetter3,
            ValueGetter<UpgradeAccountUseCase> valueGetter4) {
        return new SsoBootstrapperFactory(valueGetter, valueGetter2, valueGetter3, valueGetter4);
    }

    @Override
    public Object get() {
        // Provider order must match the constructor: resolver, announcer, sync helper, then
        // retriever.
        return new SsoBootstrapper(
                this.resolverProvider.get(),
                this.announcerProvider.get(),
                this.syncHelperProvider.get(),
                this.retrieverProvider.get());
    }
}
