/*
 * Dagger factory for AuthCoordinatorArgs: the private constructor leaves create as the way to
 * build one, and it only stores the four providers. Each get call asks every provider anew and
 * builds a fresh AuthCoordinatorArgs with no caching, so the result reflects whatever the
 * providers return at that moment.
 */
package com.yandex.strannik.internal.auth;

import android.content.Context;

import com.yandex.strannik.internal.storage.PreferencesHelper;
import com.yandex.strannik.internal.sso.SsoAvailabilityChecker;
import com.yandex.strannik.internal.sso.SsoBootstrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthCoordinatorArgsFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<SsoBootstrapper> ssoBootstrapHelperProvider;

  private final Provider<SsoAvailabilityChecker> ssoDisablerProvider;

  private AuthCoordinatorArgsFactory(Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<SsoBootstrapper> ssoBootstrapHelperProvider, Provider<SsoAvailabilityChecker> ssoDisablerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.ssoBootstrapHelperProvider = ssoBootstrapHelperProvider;
    this.ssoDisablerProvider = ssoDisablerProvider;
  }

  public static AuthCoordinatorArgsFactory create(Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<SsoBootstrapper> ssoBootstrapHelperProvider, Provider<SsoAvailabilityChecker> ssoDisablerProvider) {
    return new AuthCoordinatorArgsFactory(contextProvider, preferencesHelperProvider, ssoBootstrapHelperProvider, ssoDisablerProvider);
  }

  @Override
  public final Object get() {
    // A provider returning null makes the AuthCoordinatorArgs constructor throw from its
    // checkNotNull. Implementing the raw Factory type is why get returns Object.
    return new AuthCoordinatorArgs(contextProvider.get(), preferencesHelperProvider.get(), ssoBootstrapHelperProvider.get(), ssoDisablerProvider.get());
  }
}
