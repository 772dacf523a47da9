package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createAccountsStore from a Context and a MasterTokenEncryptor. The
 * encryptor comes from its provider on every get(), so this factory never holds one itself.
 */
public final class CoreStorageFactory implements arb {
  private final ServiceModule module;
  
  private final avg<Context> contextProvider;
  
  private final avg<com.yandex.strannik.internal.core.accounts.MasterTokenEncryptor> masterTokenEncryptorProvider;
  
  private CoreStorageFactory(ServiceModule module, avg<Context> contextProvider, avg<com.yandex.strannik.internal.core.accounts.MasterTokenEncryptor> masterTokenEncryptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.masterTokenEncryptorProvider = masterTokenEncryptorProvider;
  }
  
  public static CoreStorageFactory create(ServiceModule module, avg<Context> contextProvider, avg<com.yandex.strannik.internal.core.accounts.MasterTokenEncryptor> masterTokenEncryptorProvider) {
    return new CoreStorageFactory(module, contextProvider, masterTokenEncryptorProvider);
  }
  
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createAccountsStore(contextProvider.get(), masterTokenEncryptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
