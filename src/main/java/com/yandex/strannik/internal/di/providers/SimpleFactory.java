/*
 * Injection Factory whose get() constructs a new CredentialsStore on every call and needs no
 * dependencies.
 */
package com.yandex.strannik.internal.di.providers;

import com.yandex.strannik.internal.CredentialsStore;

import dagger.internal.Factory;

public final class SimpleFactory implements Factory {
  private final ComponentFactories module;
  
  private SimpleFactory(ComponentFactories module) {
    this.module = module;
  }
  
  public static SimpleFactory create(ComponentFactories module) {
    return new SimpleFactory(module);
  }
  
  @Override
  public final Object get() {
    // A freshly constructed object is never null, so this checkNotNull cannot throw here.
    return dagger.internal.Preconditions.checkNotNull(new CredentialsStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
