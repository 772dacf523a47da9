package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies the backend URL string through ApiModule.provideBackendUrl, based on the AuthRequest
 * host.
 */
public final class BackendHostFactory implements arb {
  private final ApiModule module;

  private final avg<AuthRequest> settingsProvider;

  private BackendHostFactory(ApiModule module, avg<AuthRequest> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    // provideBackendUrl always returns a string: an empty host yields PROD_BACKEND_URL.
    return (String) are.do__3(ApiModule.provideBackendUrl(settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BackendHostFactory create(ApiModule module,
      avg<AuthRequest> settingsProvider) {
    return new BackendHostFactory(module, settingsProvider);
  }
}
