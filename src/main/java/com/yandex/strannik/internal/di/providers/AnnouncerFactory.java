/*
 * Supplies an AnnouncementSender to the dependency graph: create stores the module and a Context
 * provider, and each get() pulls a Context and builds a new sender through
 * ComponentFactories.createAnnouncer.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class AnnouncerFactory implements Factory {
  private final ComponentFactories module;

  private final Provider<Context> contextProvider;

  private AnnouncerFactory(ComponentFactories module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AnnouncerFactory create(ComponentFactories module, Provider<Context> contextProvider) {
    return new AnnouncerFactory(module, contextProvider);
  }

  @Override
  public final Object get() {
    // A null result becomes a NullPointerException carrying this message, so callers never receive
    // null from this factory.
    return Preconditions.checkNotNull(ComponentFactories.createAnnouncer(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
