package com.yandex.strannik.internal.ui.binding;

import android.arch.lifecycle.Observer;

/**
 * Consumes value updates.
 */
public interface ValueObserver<T> extends Observer<T> {

  /**
   * Called to notify about a new value
   *
   * @param observable new value
   */
  @Override
  void onChanged(T observable);
}
