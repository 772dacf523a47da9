/*
 * Runnable that hides the soft keyboard for the view it holds; BaseFragment.hideKeyboard posts it
 * to run on the view's next message-queue pass.
 */
package com.yandex.strannik.internal.ui.base;

import android.view.View;

import com.yandex.strannik.internal.support.ViewUtils;

final class HideKeyboardTask implements Runnable {

  private final View view;

  private HideKeyboardTask(View view) {
    this.view = view;
  }

  public static Runnable create(View view) {
    return new HideKeyboardTask(view);
  }

  @Override
  public final void run() {
    ViewUtils.hideKeyboard(view);
  }
}
