package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.api.AuthApi;

import unnamed.Factory;
import unnamed.OkHttpClient;
import unnamed.Preconditions;
import unnamed.ValueGetter;

/**
 * Same shape as AuthConfigFactory, but it calls provideTestBackend. Swapping one class for the
 * other changes only which ApiModule method runs.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class AuthConfigAltFactory implements Factory {
  private final ApiModule module;

  private final ValueGetter<OkHttpClient> okHttpClientProvider;

  private final ValueGetter<AuthApi> authApiProvider;

  private final ValueGetter<CallableTracker> callableTrackerProvider;

  private AuthConfigAltFactory(ApiModule module,
      ValueGetter<OkHttpClient> okHttpClientProvider,
      ValueGetter<AuthApi> authApiProvider,
      ValueGetter<CallableTracker> callableTrackerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authApiProvider = authApiProvider;
    this.callableTrackerProvider = callableTrackerProvider;
  }

  public static AuthConfigAltFactory create(ApiModule module,
      ValueGetter<OkHttpClient> okHttpClientProvider,
      ValueGetter<AuthApi> authApiProvider,
      ValueGetter<CallableTracker> callableTrackerProvider) {
    return new AuthConfigAltFactory(module, okHttpClientProvider, authApiProvider, callableTrackerProvider);
  }

  @Override
  public final Object get() {
    // Inputs are resolved left to right on each call. Nothing is cached here, so repeated get()
    // calls go back to the getters every time.
    return Preconditions.checkNotNull(ApiModule.provideTestBackend(okHttpClientProvider.get(), authApiProvider.get(), callableTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
