package com.yandex.strannik.internal.di.providers;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies what ServiceModule.createImageLoader returns from an account helper, an event reporter
 * and account actions. Nothing is cached here; each get() reads the three providers again.
 */
public final class InternalAuthFactory implements arb {
  private final ServiceModule module;
  
  private final avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider;
  
  private final avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider;
  
  private final avg<com.yandex.strannik.internal.analytics.AccountActions> accountActionsProvider;
  
  private InternalAuthFactory(ServiceModule module, avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider, avg<com.yandex.strannik.internal.analytics.AccountActions> accountActionsProvider) {
    this.module = module;
    this.accountHelperProvider = accountHelperProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.accountActionsProvider = accountActionsProvider;
  }
  
  public static InternalAuthFactory create(ServiceModule module, avg<com.yandex.strannik.internal.core.accounts.AccountHelper> accountHelperProvider, avg<com.yandex.strannik.internal.analytics.EventReporter> eventReporterProvider, avg<com.yandex.strannik.internal.analytics.AccountActions> accountActionsProvider) {
    return new InternalAuthFactory(module, accountHelperProvider, eventReporterProvider, accountActionsProvider);
  }
  
  /**
   * The result is typed Object, so callers cast it to the image loader's type.
   */
  @Override
  public final Object get() {
    return are.do__3(
        ServiceModule.createImageLoader(accountHelperProvider.get(), eventReporterProvider.get(), accountActionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
