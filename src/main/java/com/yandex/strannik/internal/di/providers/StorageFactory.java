package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies AuthFlowReporter through ComponentFactories.createAccountFacade, wrapping the
 * AnalyticsReporter from its single avg input.
 */
public final class StorageFactory implements arb {
  private final ComponentFactories module;

  private final avg<AnalyticsReporter> storageProvider;

  private StorageFactory(ComponentFactories module,
      avg<AnalyticsReporter> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public final Object get() {
    // A new call reaches createAccountFacade on every get(). Its result goes to are.do__3 before
    // the cast.
    return (AuthFlowReporter) are.do__3(ComponentFactories.createAccountFacade(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StorageFactory create(ComponentFactories module,
      avg<AnalyticsReporter> storageProvider) {
    return new StorageFactory(module, storageProvider);
  }
}
