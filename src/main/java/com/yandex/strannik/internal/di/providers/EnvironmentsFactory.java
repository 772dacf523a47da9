package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.api.backend.HostUrls;

import java.util.Map;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies EnvironmentUrls by merging the Integer-keyed backend map and host map through
 * ApiModule.provideEnvironments.
 */
public final class EnvironmentsFactory implements arb {
  private final ApiModule module;

  private final avg<Map<Integer, BackendClient>> backendsProvider;

  private final avg<Map<Integer, HostUrls>> urlsProvider;

  private EnvironmentsFactory(ApiModule module,
      avg<Map<Integer, BackendClient>> backendsProvider,
      avg<Map<Integer, HostUrls>> urlsProvider) {
    this.module = module;
    this.backendsProvider = backendsProvider;
    this.urlsProvider = urlsProvider;
  }

  @Override
  public final Object get() {
    // The backend map is fetched before the host map on each call. The merged result goes through
    // are.do__3 with the non-@Nullable @Provides message.
    return (EnvironmentUrls) are.do__3(ApiModule.provideEnvironments(backendsProvider.get(), urlsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EnvironmentsFactory create(ApiModule module,
      avg<Map<Integer, BackendClient>> backendsProvider,
      avg<Map<Integer, HostUrls>> urlsProvider) {
    return new EnvironmentsFactory(module, backendsProvider, urlsProvider);
  }
}
