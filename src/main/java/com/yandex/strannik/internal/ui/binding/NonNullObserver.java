package com.yandex.strannik.internal.ui.binding;

import android.arch.lifecycle.Observer;

/**
 * Envelope used by NonNullLiveData.observeNonNull.
 */
final class NonNullObserver<T> implements Observer<T> {

  /**
   * Wrapped observer, receives only non-null values
   */
  final ValueObserver<T> observer;

  /**
   * Creates non-null observer envelope
   *
   * @param notNullObserver observer
   */
  NonNullObserver(ValueObserver<T> notNullObserver) {
    this.observer = notNullObserver;
  }

  @Override
  public final void onChanged(T observable) {
    // A null update is swallowed, so the wrapped observer never receives null.
    if (observable == null) {
      return;
    }

    observer.onChanged(observable);
  }
}
