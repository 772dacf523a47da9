/*
 * Forwards each screen transition that the step's view model publishes on messageLiveData to the
 * activity-wide CommonViewModel.resultData, so the transition leaves the single fragment.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class MessageObserver implements ValueObserver {
  private final BaseDomikFragment fragment;

  private MessageObserver(@NonNull BaseDomikFragment fragment) {
    this.fragment = fragment;
  }

  public static ValueObserver create(@NonNull  BaseDomikFragment fragment) {
    return new MessageObserver(fragment);
  }

  @Override
  public final void onChanged(Object t) {
    // The cast holds because this observer is attached only to messageLiveData.
    ScreenTransition message = (ScreenTransition) t;
    fragment.commonViewModel.resultData.postValue(message);
  }
}
