/*
 * Binds the shade view and the close icon, sending debounced clicks on the icon to close. unbind
 * nulls both fields and removes the listener, and throws if called twice.
 */
package ru.yandex.radio.ui.station;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class StationTypesActivity_ViewBinding implements Unbinder {
  private StationTypesActivity target;

  private View closeView;

  public StationTypesActivity_ViewBinding(final StationTypesActivity target, View source) {
    this.target = target;

    // mShadeRoot is a plain View, so only mClose needs castView.
    target.mShadeRoot = Utils.findRequiredView(source, 2131427731, "field 'mShadeRoot'");
    View view;
    view = Utils.findRequiredView(source, 2131427457, "field 'mClose' and method 'close'");
    // castView checks that the found view is an ImageView; the same view also gets the click
    // listener.
    target.mClose = Utils.castView(view, 2131427457, "field 'mClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    StationTypesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShadeRoot = null;
    target.mClose = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
