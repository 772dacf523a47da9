/*
 * Wraps a ValueObserver so that each SingleEventLiveData value is delivered at most once. The
 * pending flag is set by setValue and cleared by the first delivery.
 */
package com.yandex.strannik.internal.ui.binding;

import com.yandex.strannik.internal.support.NonNullChecks;

import android.arch.lifecycle.Observer;

final class EventObserver implements Observer {

  /**
   * Source live data
   */
  private final SingleEventLiveData event;

  /**
   * Observer to notify
   */
  private final ValueObserver observer;

  private EventObserver(SingleEventLiveData event, ValueObserver observer) {
    this.event = event;
    this.observer = observer;
  }

  public static Observer create(SingleEventLiveData event, ValueObserver observer) {
    return new EventObserver(event, observer);
  }

  @Override
  public final void onChanged(Object value) {
    // compareAndSet lets only one delivery per setValue through; a redelivery of the same value to
    // an observer that becomes active again sees false and is skipped.
    boolean pending = event.pending.compareAndSet(true, false);
    // notify if was pending only
    if (pending) {
      observer.onChanged(NonNullChecks.requireNonNull(value));
    }
  }
}
