package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient HTTP client through ApiModule.provideHttpClient, which starts from the
 * AuthRequest builder.
 */
public final class OkHttpClientFactory implements Factory {
  private final ApiModule module;

  private final Provider<AuthRequest> settingsProvider;

  private OkHttpClientFactory(ApiModule module, Provider<AuthRequest> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    // Every get() runs provideHttpClient again. The built client goes through Preconditions.checkNotNull before the
    // cast.
    return (OkHttpClient) dagger.internal.Preconditions.checkNotNull(ApiModule.provideHttpClient(settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory create(ApiModule module,
      Provider<AuthRequest> settingsProvider) {
    return new OkHttpClientFactory(module, settingsProvider);
  }
}
