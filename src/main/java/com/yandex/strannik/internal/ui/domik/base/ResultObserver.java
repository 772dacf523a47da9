/*
 * Turns each DomikResult from the view model's resultLiveData into two effects: first the current
 * screen is reported to the flow reporter, then the result is posted to
 * CommonViewModel.primaryData, which is shared across the activity.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.binding.ValueObserver;
import com.yandex.strannik.internal.ui.domik.DomikResult;

final class ResultObserver implements ValueObserver {
  private final BaseDomikFragment fragment;

  private ResultObserver(@NonNull BaseDomikFragment fragment) {
    this.fragment = fragment;
  }

  public static ValueObserver create(@NonNull  BaseDomikFragment fragment) {
    return new ResultObserver(fragment);
  }

  @Override
  public final void onChanged(Object t) {
    DomikResult result = (DomikResult) t;
    fragment.eventReporter.reportScreen(fragment.getCurrentStatus());
    fragment.commonViewModel.primaryData.postValue(result);
  }
}
