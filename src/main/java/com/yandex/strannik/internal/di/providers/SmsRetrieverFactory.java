package com.yandex.strannik.internal.di.providers;

import android.content.Context;

import com.yandex.strannik.internal.smsretriever.SmsHintHelper;
import com.yandex.strannik.internal.storage.PreferencesHelper;

import unnamed.arb;
import unnamed.are;
import unnamed.avg;

/**
 * Supplies SmsHintHelper through ComponentFactories.createSmsRetriever, using a Context and a
 * PreferencesHelper taken from the two avg inputs.
 */
public final class SmsRetrieverFactory implements arb {
  private final ComponentFactories module;

  private final avg<Context> contextProvider;

  private final avg<PreferencesHelper> dataProvider;

  private SmsRetrieverFactory(ComponentFactories module, avg<Context> contextProvider,
      avg<PreferencesHelper> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public final Object get() {
    // Both avg values are fetched again on every get(). The result goes to are.do__3 with the
    // non-@Nullable @Provides message before the cast.
    return (SmsHintHelper) are.do__3(ComponentFactories.createSmsRetriever(contextProvider.get(), dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SmsRetrieverFactory create(ComponentFactories module,
      avg<Context> contextProvider, avg<PreferencesHelper> dataProvider) {
    return new SmsRetrieverFactory(module, contextProvider, dataProvider);
  }
}
