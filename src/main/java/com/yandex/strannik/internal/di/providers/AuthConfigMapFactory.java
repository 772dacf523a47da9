/*
 * Builds a backend through ApiModule.provideTestBackendFromMap, which takes the same three inputs
 * as the other backend factories plus a map from Integer keys to String values. create only stores
 * the module and four providers. Each get() pulls all four values, passes them to the static
 * method and rejects a null result before returning it as an untyped Object.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.api.AuthApi;

import java.util.Map;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class AuthConfigMapFactory implements Factory {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<CallableTracker> callableTrackerProvider;

  // Supplies the integer-keyed string map that get() passes as the fourth argument; it is fetched
  // on every get(), so changes made upstream between calls are seen.
  private final Provider<Map<Integer, String>> urlMapProvider;

  private AuthConfigMapFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthApi> authApiProvider,
      Provider<CallableTracker> callableTrackerProvider,
      Provider<Map<Integer, String>> urlMapProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authApiProvider = authApiProvider;
    this.callableTrackerProvider = callableTrackerProvider;
    this.urlMapProvider = urlMapProvider;
  }

  public static AuthConfigMapFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthApi> authApiProvider,
      Provider<CallableTracker> callableTrackerProvider,
      Provider<Map<Integer, String>> urlMapProvider) {
    return new AuthConfigMapFactory(module, okHttpClientProvider, authApiProvider, callableTrackerProvider, urlMapProvider);
  }

  @Override
  public final Object get() {
    // The four provider calls run left to right before the module method is entered.
    return Preconditions.checkNotNull(ApiModule.provideTestBackendFromMap(okHttpClientProvider.get(), authApiProvider.get(), callableTrackerProvider.get(), urlMapProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
