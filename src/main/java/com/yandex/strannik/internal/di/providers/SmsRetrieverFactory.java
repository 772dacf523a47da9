package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.smsretriever.SmsHintHelper;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies SmsHintHelper through ComponentFactories.createSmsRetriever, using a Context and a
 * PreferencesHelper taken from the two Provider inputs.
 */
public final class SmsRetrieverFactory implements Factory {
  private final ComponentFactories module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> dataProvider;

  private SmsRetrieverFactory(ComponentFactories module, Provider<Context> contextProvider,
      Provider<PreferencesHelper> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public final Object get() {
    // Both Provider values are fetched again on every get(). The result goes to Preconditions.checkNotNull with the
    // non-@Nullable @Provides message before the cast.
    return (SmsHintHelper) dagger.internal.Preconditions.checkNotNull(ComponentFactories.createSmsRetriever(contextProvider.get(), dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SmsRetrieverFactory create(ComponentFactories module,
      Provider<Context> contextProvider, Provider<PreferencesHelper> dataProvider) {
    return new SmsRetrieverFactory(module, contextProvider, dataProvider);
  }
}
