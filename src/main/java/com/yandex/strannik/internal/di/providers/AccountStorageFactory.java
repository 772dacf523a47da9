/*
 * Injection Factory whose get() resolves a Context and an AuthRequest, in that order, and returns
 * what createAccountAnnouncer builds from them as an Object.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.AuthRequest;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createAccountAnnouncer from a Context and an AuthRequest. Both providers
 * are read on every get(), and no announcer is kept here.
 */
public final class AccountStorageFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<AuthRequest> authRequestProvider;
  
  /**
   * Stores both providers unchecked; create() is the only caller.
   */
  private AccountStorageFactory(ComponentFactories module, Provider<Context> contextProvider, Provider<AuthRequest> authRequestProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authRequestProvider = authRequestProvider;
  }
  
  public static AccountStorageFactory create(ComponentFactories module, Provider<Context> contextProvider, Provider<AuthRequest> authRequestProvider) {
    return new AccountStorageFactory(module, contextProvider, authRequestProvider);
  }
  
  @Override
  public final Object get() {
    // The context provider is called before the auth request provider. If createAccountAnnouncer
    // returns null, checkNotNull throws NullPointerException with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createAccountAnnouncer(contextProvider.get(), authRequestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
