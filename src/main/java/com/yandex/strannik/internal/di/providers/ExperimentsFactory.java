package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.CredentialsStore;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createExperiments from a Context and a CredentialsStore. The store comes
 * from its provider on each get(), so it is whatever that provider hands out, not one built here.
 */
public final class ExperimentsFactory implements arb {
  private final ServiceModule module;
  
  private final avg<Context> contextProvider;
  
  private final avg<CredentialsStore> credentialsStoreProvider;
  
  private ExperimentsFactory(ServiceModule module, avg<Context> contextProvider, avg<CredentialsStore> credentialsStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.credentialsStoreProvider = credentialsStoreProvider;
  }
  
  public static ExperimentsFactory create(ServiceModule module, avg<Context> contextProvider, avg<CredentialsStore> credentialsStoreProvider) {
    return new ExperimentsFactory(module, contextProvider, credentialsStoreProvider);
  }
  
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createExperiments(contextProvider.get(), credentialsStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
