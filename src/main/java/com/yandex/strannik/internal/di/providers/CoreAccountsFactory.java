/*
 * Supplies an AccountStore by calling ComponentFactories.createAccountStore with six inputs.
 * create stores the providers without calling them. Each get() then reads the AccountHelper,
 * ClientPreferences, SyncScheduler, PreferencesHelper and EventReporter providers immediately. The
 * AccountsAnnouncer provider is handed over unread, wrapped in a Dagger Lazy, so the announcer is
 * only built if AccountStore asks for it. A null AccountStore is rejected with a
 * NullPointerException.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.core.accounts.AccountHelper;
import com.yandex.strannik.internal.core.announcing.AccountsAnnouncer;
import com.yandex.strannik.internal.core.sync.SyncScheduler;
import com.yandex.strannik.internal.storage.ClientPreferences;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class CoreAccountsFactory implements Factory {
  private final ComponentFactories module;

  private final Provider<AccountHelper> accountHelperProvider;

  private final Provider<ClientPreferences> clientPreferencesProvider;

  private final Provider<SyncScheduler> syncAccountProvider;

  // Kept as a provider and never read here directly; get() wraps it with DoubleCheck.lazy, which
  // calls it at most once per wrapper and caches the value on first use.
  private final Provider<AccountsAnnouncer> accountsAnnouncerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<EventReporter> eventReporterProvider;

  private CoreAccountsFactory(ComponentFactories module,
      Provider<AccountHelper> accountHelperProvider,
      Provider<ClientPreferences> clientPreferencesProvider,
      Provider<SyncScheduler> syncAccountProvider,
      Provider<AccountsAnnouncer> accountsAnnouncerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<EventReporter> eventReporterProvider) {
    this.module = module;
    this.accountHelperProvider = accountHelperProvider;
    this.clientPreferencesProvider = clientPreferencesProvider;
    this.syncAccountProvider = syncAccountProvider;
    this.accountsAnnouncerProvider = accountsAnnouncerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.eventReporterProvider = eventReporterProvider;
  }

  public static CoreAccountsFactory create(ComponentFactories module,
      Provider<AccountHelper> accountHelperProvider,
      Provider<ClientPreferences> clientPreferencesProvider,
      Provider<SyncScheduler> syncAccountProvider,
      Provider<AccountsAnnouncer> accountsAnnouncerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<EventReporter> eventReporterProvider) {
    return new CoreAccountsFactory(module, accountHelperProvider, clientPreferencesProvider, syncAccountProvider, accountsAnnouncerProvider, preferencesHelperProvider, eventReporterProvider);
  }

  @Override
  public final Object get() {
    // The arguments are evaluated left to right, so the helper and preference providers are read
    // before the lazy wrapper is made. Each get() creates a new Lazy, so two AccountStores built
    // by this factory do not share a cached announcer through it.
    return Preconditions.checkNotNull(ComponentFactories.createAccountStore(accountHelperProvider.get(), clientPreferencesProvider.get(), syncAccountProvider.get(), DoubleCheck.lazy(accountsAnnouncerProvider), preferencesHelperProvider.get(), eventReporterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
