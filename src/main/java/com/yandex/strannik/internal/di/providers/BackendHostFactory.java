/*
 * Dagger factory that yields the backend URL string from ApiModule.provideBackendUrl, reading the
 * current AuthRequest on each get().
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BackendHostFactory implements Factory {
  private final ApiModule module;

  private final Provider<AuthRequest> settingsProvider;

  private BackendHostFactory(ApiModule module, Provider<AuthRequest> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    // provideBackendUrl cannot return null, since each branch returns a constant, a non-empty host
    // or a concatenation, so this check never fires.
    return (String) dagger.internal.Preconditions.checkNotNull(ApiModule.provideBackendUrl(settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BackendHostFactory create(ApiModule module,
      Provider<AuthRequest> settingsProvider) {
    return new BackendHostFactory(module, settingsProvider);
  }
}
