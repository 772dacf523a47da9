package com.yandex.strannik.internal.auth;

import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.storage.ClientPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new AccountLastActionHelper with no caching. It reads both providers at that
 * moment, so it picks up whatever instances they currently return.
 */
public final class CredentialsHolderFactory implements Factory {
  private final Provider<ClientPreferences> clientPreferencesProvider;

  private final Provider<CredentialsStore> credentialsStoreProvider;

  /**
   * Private constructor, so create is the only way to build the factory.
   */
  private CredentialsHolderFactory(Provider<ClientPreferences> clientPreferencesProvider, Provider<CredentialsStore> credentialsStoreProvider) {
    this.clientPreferencesProvider = clientPreferencesProvider;
    this.credentialsStoreProvider = credentialsStoreProvider;
  }

  public static CredentialsHolderFactory create(Provider<ClientPreferences> clientPreferencesProvider, Provider<CredentialsStore> credentialsStoreProvider) {
    return new CredentialsHolderFactory(clientPreferencesProvider, credentialsStoreProvider);
  }

  @Override
  public final Object get() {
    return new AccountLastActionHelper(clientPreferencesProvider.get(), credentialsStoreProvider.get());
  }
}
