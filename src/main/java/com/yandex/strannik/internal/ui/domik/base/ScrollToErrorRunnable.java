/*
 * Scrolls the fragment's scroll view to the bottom edge of the error text. showError posts it only
 * when both views exist.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

final class ScrollToErrorRunnable implements Runnable {
  private final BaseDomikFragment fragment;

  private ScrollToErrorRunnable(@NonNull BaseDomikFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(@NonNull BaseDomikFragment fragment) {
    return new ScrollToErrorRunnable(fragment);
  }

  @Override
  public final void run() {
    fragment.scrollView.smoothScrollTo(0, fragment.errorText.getBottom());
  }
}
