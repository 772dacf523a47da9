package com.yandex.strannik.internal.auth;

import android.content.Context;

import com.yandex.strannik.internal.storage.PreferencesHelper;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;
import com.yandex.strannik.internal.sso.SsoBootstrapper;

import unnamed.Factory;
import unnamed.ValueGetter;

/**
 * Each get() resolves all four providers and builds a fresh AuthCoordinatorArgs. If any provider
 * yields null, AuthCoordinatorArgs throws here.
 */
public final class AuthCoordinatorArgsFactory implements Factory {
  private final ValueGetter<Context> contextProvider;

  private final ValueGetter<PreferencesHelper> preferencesHelperProvider;

  private final ValueGetter<SsoBootstrapper> ssoBootstrapHelperProvider;

  private final ValueGetter<SsoAvailabilityChecker> ssoDisablerProvider;

  /**
   * Only create() can call this. The order of the providers must match the constructor order of
   * AuthCoordinatorArgs.
   */
  private AuthCoordinatorArgsFactory(ValueGetter<Context> contextProvider, ValueGetter<PreferencesHelper> preferencesHelperProvider, ValueGetter<SsoBootstrapper> ssoBootstrapHelperProvider, ValueGetter<SsoAvailabilityChecker> ssoDisablerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.ssoBootstrapHelperProvider = ssoBootstrapHelperProvider;
    this.ssoDisablerProvider = ssoDisablerProvider;
  }

  public static AuthCoordinatorArgsFactory create(ValueGetter<Context> contextProvider, ValueGetter<PreferencesHelper> preferencesHelperProvider, ValueGetter<SsoBootstrapper> ssoBootstrapHelperProvider, ValueGetter<SsoAvailabilityChecker> ssoDisablerProvider) {
    return new AuthCoordinatorArgsFactory(contextProvider, preferencesHelperProvider, ssoBootstrapHelperProvider, ssoDisablerProvider);
  }

  @Override
  public final Object get() {
    return new AuthCoordinatorArgs(contextProvider.get(), preferencesHelperProvider.get(), ssoBootstrapHelperProvider.get(), ssoDisablerProvider.get());
  }
}
