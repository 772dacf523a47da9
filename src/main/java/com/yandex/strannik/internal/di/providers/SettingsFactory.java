/*
 * Dagger factory that builds a GcmSubscriptionStore from ClientPreferences through
 * ProvidersModule.newDelegate, keeping nothing between calls.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.GcmSubscriptionStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsFactory implements Factory {
  private final ProvidersModule module;

  /**
   * Supplies the ClientPreferences handed to newDelegate.
   */
  private final Provider<ClientPreferences> configProvider;

  private SettingsFactory(ProvidersModule module, Provider<ClientPreferences> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    // The preferences are fetched on each get(). The store passes through Preconditions.checkNotNull with the
    // non-@Nullable @Provides message.
    return (GcmSubscriptionStore) dagger.internal.Preconditions.checkNotNull(ProvidersModule.newDelegate(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to obtain the factory, since the constructor is private.
   */
  public static SettingsFactory create(ProvidersModule module,
      Provider<ClientPreferences> configProvider) {
    return new SettingsFactory(module, configProvider);
  }
}
