/*
 * Callable that returns the same BaseViewModel instance it was built with, so an already created
 * model can be given to ViewModelFactory as its source.
 */
package com.yandex.strannik.internal;

import com.yandex.strannik.internal.ui.base.BaseViewModel;

import java.util.concurrent.Callable;

final class ViewModelCallable implements Callable {

  private final BaseViewModel model;

  private ViewModelCallable(final BaseViewModel model) {
    this.model = model;
  }

  public static Callable newCallable(BaseViewModel model) {
    return new ViewModelCallable(model);
  }

  @Override
  public final Object call() throws Exception {
    return model;
  }
}
