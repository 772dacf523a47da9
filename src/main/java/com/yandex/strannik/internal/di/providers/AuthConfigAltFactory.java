/*
 * Exposes ApiModule.provideTestBackend as a Dagger factory. create keeps the module and three
 * providers, and nothing else happens until get() is called. Each get() asks the OkHttpClient,
 * AuthApi and CallableTracker providers for values in that order. It hands them to the static
 * method and checks the result for null before returning it as an untyped Object.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.api.AuthApi;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class AuthConfigAltFactory implements Factory {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<CallableTracker> callableTrackerProvider;

  private AuthConfigAltFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthApi> authApiProvider,
      Provider<CallableTracker> callableTrackerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authApiProvider = authApiProvider;
    this.callableTrackerProvider = callableTrackerProvider;
  }

  public static AuthConfigAltFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthApi> authApiProvider,
      Provider<CallableTracker> callableTrackerProvider) {
    return new AuthConfigAltFactory(module, okHttpClientProvider, authApiProvider, callableTrackerProvider);
  }

  @Override
  public final Object get() {
    // The providers are read on every call, not at construction, so whether two calls share inputs
    // depends on how each upstream provider is scoped.
    return Preconditions.checkNotNull(ApiModule.provideTestBackend(okHttpClientProvider.get(), authApiProvider.get(), callableTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
