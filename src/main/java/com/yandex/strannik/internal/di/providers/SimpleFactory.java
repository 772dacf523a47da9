package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.CredentialsStore;

import unnamed.arb;
import unnamed.are;

/**
 * Supplies a new CredentialsStore on every get(). It reads no providers.
 */
public final class SimpleFactory implements arb {
  private final ServiceModule module;
  
  private SimpleFactory(ServiceModule module) {
    this.module = module;
  }
  
  public static SimpleFactory create(ServiceModule module) {
    return new SimpleFactory(module);
  }
  
  @Override
  public final Object get() {
    return are.do__3(new CredentialsStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
