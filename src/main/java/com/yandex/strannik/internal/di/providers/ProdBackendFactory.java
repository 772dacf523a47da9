package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;
import unnamed.bbf;

/**
 * Takes an HTTP client, an AuthApi and a CallableTracker. get() builds the BackendClient through
 * ApiModule.provideRcBackend, which targets RC_PROXY_BACKEND_URL.
 */
public final class ProdBackendFactory implements arb {
  private final ApiModule module;

  private final avg<bbf> httpClientProvider;

  private final avg<AuthApi> authClientProvider;

  private final avg<CallableTracker> clientProvider;

  private ProdBackendFactory(ApiModule module, avg<bbf> httpClientProvider,
      avg<AuthApi> authClientProvider, avg<CallableTracker> clientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.authClientProvider = authClientProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public final Object get() {
    // The three avg values are fetched in parameter order on each call. A new BackendClient passes
    // through are.do__3 every time.
    return (BackendClient) are.do__3(ApiModule.provideRcBackend(httpClientProvider.get(), authClientProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProdBackendFactory create(ApiModule module,
      avg<bbf> httpClientProvider, avg<AuthApi> authClientProvider,
      avg<CallableTracker> clientProvider) {
    return new ProdBackendFactory(module, httpClientProvider, authClientProvider, clientProvider);
  }
}
