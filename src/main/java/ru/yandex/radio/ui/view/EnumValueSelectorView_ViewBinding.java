/*
 * Finds the radio group and the group title of an EnumValueSelectorView by id in a source view,
 * sets its fields, and nulls both on unbind.
 */
package ru.yandex.radio.ui.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class EnumValueSelectorView_ViewBinding implements Unbinder {
    private EnumValueSelectorView target;

    public EnumValueSelectorView_ViewBinding(EnumValueSelectorView target, View source) {
        this.target = target;

        target.mRadioGroup = Utils.findRequiredViewAsType(source, 2131427524, "field \'mRadioGroup\'",
                RadioGroup.class);
        target.mGroupTitle = Utils.findRequiredViewAsType(source, 2131427557, "field \'mGroupTitle\'",
                TextView.class);
    }

  @Override
  public void unbind() {
    EnumValueSelectorView target = this.target;
    // A second unbind throws, since the first call clears target before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mGroupTitle = null;
  }
}
