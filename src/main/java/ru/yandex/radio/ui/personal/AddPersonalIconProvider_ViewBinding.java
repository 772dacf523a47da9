/*
 * Assigns the required progress and add_station views of the action layout to
 * AddPersonalIconProvider's fields, and nulls them on unbind. Either view missing makes the
 * constructor fail.
 */
package ru.yandex.radio.ui.personal;

import android.view.View;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class AddPersonalIconProvider_ViewBinding implements Unbinder {
  private AddPersonalIconProvider target;

  public AddPersonalIconProvider_ViewBinding(AddPersonalIconProvider target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.addStation = Utils.findRequiredView(source, R.id.add_station, "field 'addStation'");
  }

  @Override
  public void unbind() {
    AddPersonalIconProvider target = this.target;
    // Guards against a second unbind, which throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.addStation = null;
  }
}
