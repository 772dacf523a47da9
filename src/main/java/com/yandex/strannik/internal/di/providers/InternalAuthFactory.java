/*
 * Adapts the static createImageLoader method to an injection Factory. create() binds an account
 * helper, an event reporter and an account actions provider. get() hands their values to the
 * module method and returns the loader as an Object.
 */
package com.yandex.strannik.internal.di.providers;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies what ComponentFactories.createImageLoader returns from an account helper, an event reporter
 * and account actions. Nothing is cached here; each get() reads the three providers again.
 */
public final class InternalAuthFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider;
  
  private final Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider;
  
  private final Provider<com.yandex.strannik.internal.analytics.AccountActions> accountActionsProvider;
  
  /**
   * Private; only create() calls it, and the providers are stored without null checks.
   */
  private InternalAuthFactory(ComponentFactories module, Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider, Provider<com.yandex.strannik.internal.analytics.AccountActions> accountActionsProvider) {
    this.module = module;
    this.accountHelperProvider = accountHelperProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.accountActionsProvider = accountActionsProvider;
  }
  
  /**
   * Static entry point; each call yields a distinct factory.
   */
  public static InternalAuthFactory create(ComponentFactories module, Provider<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, Provider<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider, Provider<com.yandex.strannik.internal.analytics.AccountActions> accountActionsProvider) {
    return new InternalAuthFactory(module, accountHelperProvider, eventReporterProvider, accountActionsProvider);
  }
  
  @Override
  public final Object get() {
    // The account helper is fetched first, then the event reporter, then the account actions. A
    // null loader makes checkNotNull throw NullPointerException with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(
        ComponentFactories.createImageLoader(accountHelperProvider.get(), eventReporterProvider.get(), accountActionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
