package com.yandex.strannik.internal.sso;

import android.content.Context;

import com.yandex.strannik.internal.analytics.EventReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * SSO means "single sign-on".
 *
 * This factory creates {@link SsoPackageVerifier}, which is used to resolve SSO packages
 * for SSO sync operations.
 */
public final class SsoResolverFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<EventReporter> eventReporterProvider;

    /**
     * Instances are built only through create.
     */
    private SsoResolverFactory(Provider<Context> valueGetter, Provider<EventReporter> valueGetter2) {
        this.contextProvider = valueGetter;
        this.eventReporterProvider = valueGetter2;
    }

    public static SsoResolverFactory create(Provider<Context> valueGetter, Provider<EventReporter> valueGetter2) {
        return new SsoResolverFactory(valueGetter, valueGetter2);
    }

    @Override
    public Object get() {
        return new SsoPackageVerifier(this.contextProvider.get(), this.eventReporterProvider.get());
    }
}
