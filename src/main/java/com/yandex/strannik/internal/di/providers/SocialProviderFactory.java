/*
 * Supplies the social client built by ApiModule.provideSocialClient from an EventReporter and a
 * Context. create stores both providers without calling them. Each get() reads them in that order
 * and rejects a null result with a NullPointerException before returning it as an untyped Object.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.analytics.EventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class SocialProviderFactory implements Factory {
  private final ApiModule module;

  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<Context> contextProvider;

  private SocialProviderFactory(ApiModule module,
      Provider<EventReporter> eventReporterProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.eventReporterProvider = eventReporterProvider;
    this.contextProvider = contextProvider;
  }

  public static SocialProviderFactory create(ApiModule module,
      Provider<EventReporter> eventReporterProvider,
      Provider<Context> contextProvider) {
    return new SocialProviderFactory(module, eventReporterProvider, contextProvider);
  }

  @Override
  public final Object get() {
    // The EventReporter provider is read before the Context provider, matching the parameter order
    // of provideSocialClient.
    return Preconditions.checkNotNull(ApiModule.provideSocialClient(eventReporterProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
