/*
 * Defers view model creation. BaseFragment.onCreate wraps itself and its AppComponent in this
 * Callable and hands it to ViewModelFactory.createViewModel, and call simply asks the fragment's
 * createViewModel to build the model from that component.
 */
package com.yandex.strannik.internal.ui.base;

import java.util.concurrent.Callable;

import com.yandex.strannik.internal.di.component.AppComponent;

final class ViewModelCallable<V extends BaseViewModel> implements Callable<V> {

  private final BaseFragment<V> fragment;
  private final AppComponent interaction;

  private ViewModelCallable(BaseFragment<V> fragment, AppComponent interaction) {
    this.fragment = fragment;
    this.interaction = interaction;
  }

  public static <V extends BaseViewModel> Callable<V> create(BaseFragment<V> baseFragment, AppComponent interaction) {
    return new ViewModelCallable<V>(baseFragment, interaction);
  }

  @Override
  public final V call() throws Exception {
    return fragment.createViewModel(interaction);
  }
}
