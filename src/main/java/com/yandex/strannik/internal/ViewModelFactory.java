/*
 * Factory bound to one view-model class and a Callable that builds it. ViewModelProvider calls
 * create only when its store lacks an instance for that class; otherwise the stored instance is
 * returned.
 */
package com.yandex.strannik.internal;

import com.yandex.strannik.internal.ui.base.BaseViewModel;

import java.util.concurrent.Callable;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStoreOwner;

public final class ViewModelFactory<Z extends BaseViewModel> implements ViewModelProvider.Factory {

  private final Class<Z> modelClass;

  private final Callable<Z> callable;

  private ViewModelFactory(final Class<Z> modelClass, final Callable<Z> callable) {
    this.modelClass = modelClass;
    this.callable = callable;
  }

  public static <T extends BaseViewModel> T createViewModel(final
                                                            ViewModelStoreOwner screenContent,
                                                            final Callable<T> callable) {
    T model;
    try {
      // The callable runs on every call, even when the store already holds a model of that class.
      // In that case the new instance is discarded and the stored one is returned.
      model = callable.call();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    // The built model's runtime class is used as the key, so a subclass instance is stored and
    // looked up under the subclass.
    Class<T> modelClass = (Class<T>) model.getClass();
    return new ViewModelProvider(screenContent,
        new ViewModelFactory<T>(modelClass, ViewModelCallable.newCallable(model)))
        .get(modelClass);
  }

  public static <T extends BaseViewModel> T createViewModelWithClass(final
                                                                     ViewModelStoreOwner fragment,
                                                                     final Class<T> modelClass,
                                                                     final Callable<T> callable) {
    return new ViewModelProvider(fragment, new ViewModelFactory<>(modelClass, callable))
        .get(modelClass);
  }

  @Override
  public final <T extends ViewModel> T create(final Class<T> modelClass) {
    // The comparison is by reference, so any class other than the one bound at construction is
    // rejected.
    if (modelClass != this.modelClass) {
      throw new IllegalStateException("Unknown ViewModel class");
    }

    T model;
    try {
      model = (T) callable.call();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return model;
  }

}
