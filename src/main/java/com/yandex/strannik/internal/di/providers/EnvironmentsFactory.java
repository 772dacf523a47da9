/*
 * Dagger factory that merges an integer-keyed map of BackendClient objects and one of HostUrls
 * into a single EnvironmentUrls through ApiModule.provideEnvironments. Keys of both maps go
 * through Environment.from, so the same integer names the same environment in each map.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.api.backend.HostUrls;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EnvironmentsFactory implements Factory {
  private final ApiModule module;

  /**
   * Backends keyed by the integer that Environment.from turns into an Environment.
   */
  private final Provider<Map<Integer, BackendClient>> backendsProvider;

  /**
   * Host URL sets keyed the same way as the backends.
   */
  private final Provider<Map<Integer, HostUrls>> urlsProvider;

  private EnvironmentsFactory(ApiModule module,
      Provider<Map<Integer, BackendClient>> backendsProvider,
      Provider<Map<Integer, HostUrls>> urlsProvider) {
    this.module = module;
    this.backendsProvider = backendsProvider;
    this.urlsProvider = urlsProvider;
  }

  @Override
  public final Object get() {
    // The backend map is fetched before the host map on each call. The merged result goes through
    // Preconditions.checkNotNull with the non-@Nullable @Provides message.
    return (EnvironmentUrls) dagger.internal.Preconditions.checkNotNull(ApiModule.provideEnvironments(backendsProvider.get(), urlsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to obtain the factory; both providers are stored unchecked.
   */
  public static EnvironmentsFactory create(ApiModule module,
      Provider<Map<Integer, BackendClient>> backendsProvider,
      Provider<Map<Integer, HostUrls>> urlsProvider) {
    return new EnvironmentsFactory(module, backendsProvider, urlsProvider);
  }
}
