/*
 * Injection Factory that turns a Context, environment URLs and an accounts migrator into what
 * createFileCache returns, typed as Object. Instances come only from create().
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies ComponentFactories.createFileCache from a Context, environment URLs and an AccountsMigrator.
 * Every get() reads all three providers and calls the module again; no cache instance lives here.
 */
public final class FlowFactory implements Factory {
  private final ComponentFactories module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<EnvironmentUrls> environmentUrlsProvider;
  
  private final Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider;
  
  /**
   * References are stored unchecked, so a null provider surfaces as a NullPointerException on the
   * first get().
   */
  private FlowFactory(ComponentFactories module, Provider<Context> contextProvider, Provider<EnvironmentUrls> environmentUrlsProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentUrlsProvider = environmentUrlsProvider;
    this.accountsMigratorProvider = accountsMigratorProvider;
  }
  
  /**
   * Each call returns a new factory; providers may be shared with other factories.
   */
  public static FlowFactory create(ComponentFactories module, Provider<Context> contextProvider, Provider<EnvironmentUrls> environmentUrlsProvider, Provider<com.yandex.strannik.internal.core.accounts.AccountsMigrator> accountsMigratorProvider) {
    return new FlowFactory(module, contextProvider, environmentUrlsProvider, accountsMigratorProvider);
  }
  
  @Override
  public final Object get() {
    // Providers are called in parameter order: context, environment URLs, migrator. If
    // createFileCache returns null, checkNotNull throws NullPointerException with the quoted
    // message.
    return dagger.internal.Preconditions.checkNotNull(ComponentFactories.createFileCache(contextProvider.get(), environmentUrlsProvider.get(), accountsMigratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
