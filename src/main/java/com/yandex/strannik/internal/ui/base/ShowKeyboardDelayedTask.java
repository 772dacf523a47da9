/*
 * Runnable that shows the soft keyboard for the view it holds; BaseFragment.focusAndShowKeyboard
 * posts it 250 ms after focusing the view, as a second attempt.
 */
package com.yandex.strannik.internal.ui.base;

import android.view.View;

import com.yandex.strannik.internal.support.ViewUtils;

final class ShowKeyboardDelayedTask implements Runnable {
  private final View view;

  private ShowKeyboardDelayedTask(View view) {
    this.view = view;
  }

  public static Runnable create(View view) {
    return new ShowKeyboardDelayedTask(view);
  }

  @Override
  public final void run() {
    ViewUtils.showKeyboard(view);
  }
}
