package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.AuthRequest;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies ServiceModule.createAccountAnnouncer from a Context and an AuthRequest. Both providers
 * are read on every get(), and no announcer is kept here.
 */
public final class AccountStorageFactory implements arb {
  private final ServiceModule module;
  
  private final avg<Context> contextProvider;
  
  private final avg<AuthRequest> authRequestProvider;
  
  private AccountStorageFactory(ServiceModule module, avg<Context> contextProvider, avg<AuthRequest> authRequestProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authRequestProvider = authRequestProvider;
  }
  
  public static AccountStorageFactory create(ServiceModule module, avg<Context> contextProvider, avg<AuthRequest> authRequestProvider) {
    return new AccountStorageFactory(module, contextProvider, authRequestProvider);
  }
  
  @Override
  public final Object get() {
    return are.do__3(ServiceModule.createAccountAnnouncer(contextProvider.get(), authRequestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
