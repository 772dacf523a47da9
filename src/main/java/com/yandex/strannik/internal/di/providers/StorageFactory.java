package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies AuthFlowReporter through ComponentFactories.createAccountFacade, wrapping the
 * AnalyticsReporter from its single Provider input.
 */
public final class StorageFactory implements Factory {
  private final ComponentFactories module;

  private final Provider<AnalyticsReporter> storageProvider;

  private StorageFactory(ComponentFactories module,
      Provider<AnalyticsReporter> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public final Object get() {
    // A new call reaches createAccountFacade on every get(). Its result goes to Preconditions.checkNotNull before
    // the cast.
    return (AuthFlowReporter) dagger.internal.Preconditions.checkNotNull(ComponentFactories.createAccountFacade(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageFactory create(ComponentFactories module,
      Provider<AnalyticsReporter> storageProvider) {
    return new StorageFactory(module, storageProvider);
  }
}
