/*
 * Dagger factory that builds an AuthApi from an AnalyticsReporter and a CredentialsStore through
 * ApiModule.provideAuthClient.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.api.AuthApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory implements Factory {
  private final ApiModule module;

  /**
   * Supplies the AnalyticsReporter, passed first to provideAuthClient.
   */
  private final Provider<AnalyticsReporter> storageProvider;

  /**
   * Supplies the CredentialsStore, passed second.
   */
  private final Provider<CredentialsStore> configProvider;

  private ConfigFactory(ApiModule module, Provider<AnalyticsReporter> storageProvider,
      Provider<CredentialsStore> configProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    // Both Provider values are fetched on every get(), the reporter first. A new AuthApi is built each
    // time before Preconditions.checkNotNull.
    return (AuthApi) dagger.internal.Preconditions.checkNotNull(ApiModule.provideAuthClient(storageProvider.get(), configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Public entry point; the private constructor keeps creation here and stores the arguments
   * unchecked.
   */
  public static ConfigFactory create(ApiModule module,
      Provider<AnalyticsReporter> storageProvider,
      Provider<CredentialsStore> configProvider) {
    return new ConfigFactory(module, storageProvider, configProvider);
  }
}
