/*
 * Passes each AuthError from the view model's resultEvents to the fragment's showError.
 * BaseFragment attaches it in onStart through observeEvent and removes it in onStop, so errors
 * reach only a started fragment.
 */
package com.yandex.strannik.internal.ui.base;

import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class ResultObserver<V extends BaseViewModel> implements ValueObserver<AuthError> {

  private final BaseFragment<V> fragment;

  private ResultObserver(BaseFragment<V> fragment) {
    this.fragment = fragment;
  }

  public static <V extends BaseViewModel> ValueObserver<AuthError> create(BaseFragment<V> fragment) {
    return new ResultObserver<V>(fragment);
  }

  @Override
  public final void onChanged(AuthError observable) {
    fragment.showError(observable);
  }
}
