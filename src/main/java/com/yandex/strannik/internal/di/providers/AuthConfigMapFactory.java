package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.api.AuthApi;

import java.util.Map;

import unnamed.Factory;
import unnamed.OkHttpClient;
import unnamed.Preconditions;
import unnamed.ValueGetter;

/**
 * Variant of the test backend factory that also takes a map from integer keys to URL strings and
 * passes it through to provideTestBackendFromMap.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class AuthConfigMapFactory implements Factory {
  private final ApiModule module;

  private final ValueGetter<OkHttpClient> okHttpClientProvider;

  private final ValueGetter<AuthApi> authApiProvider;

  private final ValueGetter<CallableTracker> callableTrackerProvider;

  private final ValueGetter<Map<Integer, String>> urlMapProvider;

  private AuthConfigMapFactory(ApiModule module,
      ValueGetter<OkHttpClient> okHttpClientProvider,
      ValueGetter<AuthApi> authApiProvider,
      ValueGetter<CallableTracker> callableTrackerProvider,
      ValueGetter<Map<Integer, String>> urlMapProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authApiProvider = authApiProvider;
    this.callableTrackerProvider = callableTrackerProvider;
    this.urlMapProvider = urlMapProvider;
  }

  public static AuthConfigMapFactory create(ApiModule module,
      ValueGetter<OkHttpClient> okHttpClientProvider,
      ValueGetter<AuthApi> authApiProvider,
      ValueGetter<CallableTracker> callableTrackerProvider,
      ValueGetter<Map<Integer, String>> urlMapProvider) {
    return new AuthConfigMapFactory(module, okHttpClientProvider, authApiProvider, callableTrackerProvider, urlMapProvider);
  }

  @Override
  public final Object get() {
    // The map is fetched last, after the client, the API and the tracker. This class never looks
    // inside the map, so an empty one reaches ApiModule as is. A null result is rejected.
    return Preconditions.checkNotNull(ApiModule.provideTestBackendFromMap(okHttpClientProvider.get(), authApiProvider.get(), callableTrackerProvider.get(), urlMapProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
