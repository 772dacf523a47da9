/*
 * Dagger factory whose get() calls ApiModule.provideRcBackend, so the BackendClient it yields is
 * built on RC_PROXY_BACKEND_URL with the StringPair shared by provideProdUrls. It combines an
 * OkHttpClient, an AuthApi and a CallableTracker from three providers and caches nothing between
 * calls.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ProdBackendFactory implements Factory {
  private final ApiModule module;

  /**
   * Supplies the OkHttpClient, passed first to provideRcBackend.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<AuthApi> authClientProvider;

  /**
   * Supplies the CallableTracker, passed last.
   */
  private final Provider<CallableTracker> clientProvider;

  private ProdBackendFactory(ApiModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<AuthApi> authClientProvider, Provider<CallableTracker> clientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.authClientProvider = authClientProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public final Object get() {
    // The three Provider values are fetched in parameter order on each call. A new BackendClient passes
    // through Preconditions.checkNotNull every time.
    return (BackendClient) dagger.internal.Preconditions.checkNotNull(ApiModule.provideRcBackend(httpClientProvider.get(), authClientProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to obtain the factory, since the constructor is private; arguments are stored without
   * checks.
   */
  public static ProdBackendFactory create(ApiModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<AuthApi> authClientProvider,
      Provider<CallableTracker> clientProvider) {
    return new ProdBackendFactory(module, httpClientProvider, authClientProvider, clientProvider);
  }
}
