/*
 * Injection Factory that resolves a Context and a MasterTokenEncryptor and returns, as an Object,
 * what createAccountsStore builds from the two. Only create() constructs it.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createAccountsStore from a Context and a MasterTokenEncryptor. The
 * encryptor comes from its provider on every get(), so this factory never holds one itself.
 */
public final class CoreStorageFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.MasterTokenEncryptor> masterTokenEncryptorProvider;
  
  /**
   * Keeps both provider references unchecked.
   */
  private CoreStorageFactory(ComponentFactories module, Provider<Context> contextProvider, Provider<com.yandex.strannik.internal.core.accounts.MasterTokenEncryptor> masterTokenEncryptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.masterTokenEncryptorProvider = masterTokenEncryptorProvider;
  }
  
  /**
   * Each call produces a separate factory over the given providers.
   */
  public static CoreStorageFactory create(ComponentFactories module, Provider<Context> contextProvider, Provider<com.yandex.strannik.internal.core.accounts.MasterTokenEncryptor> masterTokenEncryptorProvider) {
    return new CoreStorageFactory(module, contextProvider, masterTokenEncryptorProvider);
  }
  
  @Override
  public final Object get() {
    // The context is fetched before the encryptor. A null store from the module method makes
    // checkNotNull throw NullPointerException with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createAccountsStore(contextProvider.get(), masterTokenEncryptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
