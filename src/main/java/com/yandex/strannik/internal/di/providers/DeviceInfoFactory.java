/*
 * Dagger factory that builds a PreferencesHelper from a Context through
 * ProvidersModule.newPreferences, calling it again on every get().
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.storage.PreferencesHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory {
  private final ProvidersModule module;

  /**
   * Source of the Context; no helper instance is kept by this class.
   */
  private final Provider<Context> contextProvider;

  private DeviceInfoFactory(ProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // The context is fetched on every get(). The result passes through Preconditions.checkNotNull with the
    // non-@Nullable @Provides message.
    return (PreferencesHelper) dagger.internal.Preconditions.checkNotNull(ProvidersModule.newPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to obtain the factory, since the constructor is private.
   */
  public static DeviceInfoFactory create(ProvidersModule module,
      Provider<Context> contextProvider) {
    return new DeviceInfoFactory(module, contextProvider);
  }
}
