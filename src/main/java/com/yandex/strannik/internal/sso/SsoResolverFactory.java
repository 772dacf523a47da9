package com.yandex.strannik.internal.sso;

import android.content.Context;

import com.yandex.strannik.internal.analytics.EventReporter;

import com.yandex.strannik.internal.provider.Factory;
import unnamed.ValueGetter;

/**
 * SSO means "single sign-on".
 *
 * This factory creates {@link SsoPackageVerifier}, which is used to resolve SSO packages
 * for SSO sync operations.
 */
public final class SsoResolverFactory implements Factory {
    private final ValueGetter<Context> contextProvider;
    private final ValueGetter<EventReporter> eventReporterProvider;

    /**
     * Instances are built only through create.
     */
    private SsoResolverFactory(ValueGetter<Context> valueGetter, ValueGetter<EventReporter> valueGetter2) {
        this.contextProvider = valueGetter;
        this.eventReporterProvider = valueGetter2;
    }

    public static SsoResolverFactory create(ValueGetter<Context> valueGetter, ValueGetter<EventReporter> valueGetter2) {
        return new SsoResolverFactory(valueGetter, valueGetter2);
    }

    @Override
    public Object get() {
        return new SsoPackageVerifier(this.contextProvider.get(), this.eventReporterProvider.get());
    }
}
