package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.storage.PreferencesHelper;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies PreferencesHelper through ProvidersModule.newPreferences, built from the Context.
 */
public final class DeviceInfoFactory implements arb {
  private final ProvidersModule module;

  private final avg<Context> contextProvider;

  private DeviceInfoFactory(ProvidersModule module, avg<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // The context is fetched on every get(). The result passes through are.do__3 with the
    // non-@Nullable @Provides message.
    return (PreferencesHelper) are.do__3(ProvidersModule.newPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DeviceInfoFactory create(ProvidersModule module,
      avg<Context> contextProvider) {
    return new DeviceInfoFactory(module, contextProvider);
  }
}
