package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.CredentialsStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createExperiments from a Context and a CredentialsStore. The store comes
 * from its provider on each get(), so it is whatever that provider hands out, not one built here.
 */
public final class ExperimentsFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<CredentialsStore> credentialsStoreProvider;
  
  private ExperimentsFactory(ComponentFactories module, Provider<Context> contextProvider, Provider<CredentialsStore> credentialsStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.credentialsStoreProvider = credentialsStoreProvider;
  }
  
  public static ExperimentsFactory create(ComponentFactories module, Provider<Context> contextProvider, Provider<CredentialsStore> credentialsStoreProvider) {
    return new ExperimentsFactory(module, contextProvider, credentialsStoreProvider);
  }
  
  @Override
  public final Object get() {
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createExperiments(contextProvider.get(), credentialsStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
