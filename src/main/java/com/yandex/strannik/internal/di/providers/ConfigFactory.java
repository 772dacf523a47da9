package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.api.AuthApi;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies AuthApi through ApiModule.provideAuthClient from an AnalyticsReporter and a
 * CredentialsStore.
 */
public final class ConfigFactory implements arb {
  private final ApiModule module;

  private final avg<AnalyticsReporter> storageProvider;

  private final avg<CredentialsStore> configProvider;

  private ConfigFactory(ApiModule module, avg<AnalyticsReporter> storageProvider,
      avg<CredentialsStore> configProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    // Both avg values are fetched on every get(), the reporter first. A new AuthApi is built each
    // time before are.do__3.
    return (AuthApi) are.do__3(ApiModule.provideAuthClient(storageProvider.get(), configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigFactory create(ApiModule module,
      avg<AnalyticsReporter> storageProvider,
      avg<CredentialsStore> configProvider) {
    return new ConfigFactory(module, storageProvider, configProvider);
  }
}
