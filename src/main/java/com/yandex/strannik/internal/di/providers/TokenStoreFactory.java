package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.analytics.CallableTracker;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies CallableTracker through ApiModule.provideTokenStore, wrapping the AnalyticsReporter.
 */
public final class TokenStoreFactory implements arb {
  private final ApiModule module;

  private final avg<AnalyticsReporter> storageProvider;

  private TokenStoreFactory(ApiModule module, avg<AnalyticsReporter> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public final Object get() {
    // Each call builds a new CallableTracker. It then passes through are.do__3 with the
    // non-@Nullable @Provides message.
    return (CallableTracker) are.do__3(ApiModule.provideTokenStore(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TokenStoreFactory create(ApiModule module,
      avg<AnalyticsReporter> storageProvider) {
    return new TokenStoreFactory(module, storageProvider);
  }
}
