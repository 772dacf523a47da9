package com.yandex.strannik.internal.ui.binding;

import java.util.concurrent.atomic.AtomicBoolean;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

/**
 * Kind of LiveData that allows single notification
 * between calls to {@link #setValue(Object)}.
 * Null values are ignored.
 */
public final class SingleEventLiveData<T> extends MutableLiveData<T> {

  /**
   * Tells if this event ready for new notification
   */
  final AtomicBoolean pending = new AtomicBoolean(false);

  /**
   * Observes event till first change.
   *
   * @param observer event observer
   */
  public final void observeEvent(LifecycleOwner owner, ValueObserver<T> observer) {
    hasActiveObservers();
    // Each observer is wrapped so only the first delivery after a setValue gets through.
    super.observe(owner, EventObserver.create(this, observer));
  }

  @Override
  public final void setValue(T value) {
    // Null is dropped without changing the value or re-arming pending.
    if (value != null) {
      // Armed before super.setValue so the observers notified from inside it see pending as true.
      pending.set(true);
      super.setValue(value);
    }
  }
}
