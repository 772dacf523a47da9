/*
 * Dagger factory for the CallableTracker that ApiModule.provideTokenStore builds around an
 * AnalyticsReporter.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.analytics.CallableTracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenStoreFactory implements Factory {
  private final ApiModule module;

  /**
   * Supplies the reporter; the tracker built from it is not kept by this class, so every get()
   * yields a different one.
   */
  private final Provider<AnalyticsReporter> storageProvider;

  private TokenStoreFactory(ApiModule module, Provider<AnalyticsReporter> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public final Object get() {
    // Each call builds a new CallableTracker. It then passes through Preconditions.checkNotNull with the
    // non-@Nullable @Provides message.
    return (CallableTracker) dagger.internal.Preconditions.checkNotNull(ApiModule.provideTokenStore(storageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to obtain the factory, since the constructor is private.
   */
  public static TokenStoreFactory create(ApiModule module,
      Provider<AnalyticsReporter> storageProvider) {
    return new TokenStoreFactory(module, storageProvider);
  }
}
