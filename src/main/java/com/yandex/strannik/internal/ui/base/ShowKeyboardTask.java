/*
 * Runnable that shows the soft keyboard for the view it holds; BaseFragment.focusAndShowKeyboard
 * posts it right after requesting focus.
 */
package com.yandex.strannik.internal.ui.base;

import android.view.View;

import com.yandex.strannik.internal.support.ViewUtils;

final class ShowKeyboardTask implements Runnable {

  private final View view;

  private ShowKeyboardTask(View view) {
    this.view = view;
  }

  public static Runnable create(View view) {
    return new ShowKeyboardTask(view);
  }

  @Override
  public final void run() {
    ViewUtils.showKeyboard(view);
  }
}
