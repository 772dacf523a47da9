/*
 * Runnable that hides the soft keyboard for the view it holds; BaseFragment.hideKeyboard posts it
 * with a 250 ms delay as a second attempt.
 */
package com.yandex.strannik.internal.ui.base;

import android.view.View;

import com.yandex.strannik.internal.support.ViewUtils;

final class HideKeyboardDelayedTask implements Runnable {
  private final View view;

  private HideKeyboardDelayedTask(View view) {
    this.view = view;
  }

  public static Runnable create(View view) {
    return new HideKeyboardDelayedTask(view);
  }

  @Override
  public final void run() {
    ViewUtils.hideKeyboard(view);
  }
}
