/*
 * Dagger factory for the BackendClient that ApiModule.provideProdBackendFromMap builds, taking its
 * base URL from an integer-keyed host map. It stores four providers and combines their current
 * values into a new client on each get(), caching nothing between calls.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class BackendWithHostsFactory implements Factory {
  private final ApiModule module;

  /**
   * Supplies the OkHttpClient, the first argument of provideProdBackendFromMap.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<AuthApi> authClientProvider;

  private final Provider<CallableTracker> clientProvider;

  /**
   * Supplies the host map; only the key 1 entry matters, so other entries never change the result.
   */
  private final Provider<Map<Integer, String>> hostMapProvider;

  private BackendWithHostsFactory(ApiModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<AuthApi> authClientProvider, Provider<CallableTracker> clientProvider,
      Provider<Map<Integer, String>> hostMapProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.authClientProvider = authClientProvider;
    this.clientProvider = clientProvider;
    this.hostMapProvider = hostMapProvider;
  }

  @Override
  public final Object get() {
    // The four Provider values are fetched in parameter order on each call. The map is read under key
    // 1, so an absent entry passes null to BackendConfig.
    return (BackendClient) dagger.internal.Preconditions.checkNotNull(ApiModule.provideProdBackendFromMap(httpClientProvider.get(), authClientProvider.get(), clientProvider.get(), hostMapProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to build the factory, since the constructor is private; all five arguments are stored
   * without checks.
   */
  public static BackendWithHostsFactory create(ApiModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<AuthApi> authClientProvider,
      Provider<CallableTracker> clientProvider, Provider<Map<Integer, String>> hostMapProvider) {
    return new BackendWithHostsFactory(module, httpClientProvider, authClientProvider, clientProvider, hostMapProvider);
  }
}
