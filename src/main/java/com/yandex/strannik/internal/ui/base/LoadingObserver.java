/*
 * Passes each loading-state value to the fragment's setLoading. BaseFragment attaches it in
 * onStart through observeNonNull, so null values are filtered out before onChanged unboxes the
 * Boolean.
 */
package com.yandex.strannik.internal.ui.base;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class LoadingObserver<V extends BaseViewModel> implements ValueObserver<Boolean> {

  private final BaseFragment<V> fragment;

  private LoadingObserver(BaseFragment<V> fragment) {
    this.fragment = fragment;
  }

  public static <V extends BaseViewModel> ValueObserver<Boolean> create(BaseFragment<V> fragment) {
    return new LoadingObserver<V>(fragment);
  }

  @Override
  public final void onChanged(Boolean observable) {
    fragment.setLoading(observable.booleanValue());
  }
}
