/*
 * Finds the picker's toolbar, grid and progress view by id and assigns them to the activity;
 * unbind clears them once and throws on a second call.
 */
package ru.yandex.radio.ui.personal.configurator;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import ru.yandex.radio.ui.view.YRotationProgressView;

import butterknife.internal.Utils;

public class PickerActivity_ViewBinding implements Unbinder {
  private PickerActivity target;

  public PickerActivity_ViewBinding(PickerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGrid'", GridView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", YRotationProgressView.class);
  }

  @Override
  public void unbind() {
    PickerActivity target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mGrid = null;
    target.mProgress = null;
  }
}
