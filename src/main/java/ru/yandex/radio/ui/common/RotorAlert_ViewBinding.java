/*
 * Wires both the close button and the overlay of a RotorAlert to its close method through
 * debounced click listeners, and removes those listeners on unbind. Both views are required, so a
 * layout lacking either one fails when it is bound.
 */
package ru.yandex.radio.ui.common;

import android.view.View;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class RotorAlert_ViewBinding implements Unbinder {
  private RotorAlert target;

  /**
   * The clicked views are kept here so that unbind can detach their listeners after target has
   * been cleared.
   */
  private View closeView;

  private View overlayView;

  public RotorAlert_ViewBinding(final RotorAlert target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.close();
      }
    });
    // The overlay also calls close, so a tap outside the alert dismisses it.
    view = Utils.findRequiredView(source, R.id.overlay, "method 'close'");
    overlayView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    RotorAlert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    overlayView.setOnClickListener(null);
    overlayView = null;
  }
}
