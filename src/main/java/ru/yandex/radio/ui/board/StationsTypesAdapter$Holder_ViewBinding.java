/*
 * Binds the required name text view from an inflated row into a StationsTypesAdapter.Holder and
 * nulls it again on unbind, which may run only once per binding.
 */
package ru.yandex.radio.ui.board;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class StationsTypesAdapter$Holder_ViewBinding implements Unbinder {
  private StationsTypesAdapter.Holder target;

  public StationsTypesAdapter$Holder_ViewBinding(StationsTypesAdapter.Holder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    StationsTypesAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
