package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.GcmSubscriptionStore;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies GcmSubscriptionStore through ProvidersModule.newDelegate, built from ClientPreferences.
 */
public final class SettingsFactory implements arb {
  private final ProvidersModule module;

  private final avg<ClientPreferences> configProvider;

  private SettingsFactory(ProvidersModule module, avg<ClientPreferences> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    // The preferences are fetched on each get(). The store passes through are.do__3 with the
    // non-@Nullable @Provides message.
    return (GcmSubscriptionStore) are.do__3(ProvidersModule.newDelegate(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsFactory create(ProvidersModule module,
      avg<ClientPreferences> configProvider) {
    return new SettingsFactory(module, configProvider);
  }
}
