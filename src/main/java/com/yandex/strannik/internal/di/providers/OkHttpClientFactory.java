package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.AuthRequest;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;
import unnamed.bbf;

/**
 * Supplies the bbf HTTP client through ApiModule.provideHttpClient, which starts from the
 * AuthRequest builder.
 */
public final class OkHttpClientFactory implements arb {
  private final ApiModule module;

  private final avg<AuthRequest> settingsProvider;

  private OkHttpClientFactory(ApiModule module, avg<AuthRequest> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    // Every get() runs provideHttpClient again. The built client goes through are.do__3 before the
    // cast.
    return (bbf) are.do__3(ApiModule.provideHttpClient(settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientFactory create(ApiModule module,
      avg<AuthRequest> settingsProvider) {
    return new OkHttpClientFactory(module, settingsProvider);
  }
}
