/*
 * Has the same shape as the test-backend factory, but get() feeds the OkHttpClient, AuthApi and
 * CallableTracker values into ApiModule.provideProdBackend instead. The three providers are stored
 * by create and read afresh on each get(), in the order of the method's parameters. A null from
 * the module method is rejected with a NullPointerException rather than returned.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.api.AuthApi;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class AuthConfigFactory implements Factory {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<CallableTracker> callableTrackerProvider;

  private AuthConfigFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthApi> authApiProvider,
      Provider<CallableTracker> callableTrackerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authApiProvider = authApiProvider;
    this.callableTrackerProvider = callableTrackerProvider;
  }

  public static AuthConfigFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthApi> authApiProvider,
      Provider<CallableTracker> callableTrackerProvider) {
    return new AuthConfigFactory(module, okHttpClientProvider, authApiProvider, callableTrackerProvider);
  }

  @Override
  public final Object get() {
    // The argument order here must match provideProdBackend's parameters; the three types differ,
    // so a swap fails to compile rather than silently mixing inputs.
    return Preconditions.checkNotNull(ApiModule.provideProdBackend(okHttpClientProvider.get(), authApiProvider.get(), callableTrackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
