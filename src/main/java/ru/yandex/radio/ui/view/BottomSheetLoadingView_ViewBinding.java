/*
 * Finds the shadow, title and subtitle views of a BottomSheetLoadingView by id in a source view,
 * assigns them to its fields, and nulls them on unbind.
 */
package ru.yandex.radio.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BottomSheetLoadingView_ViewBinding implements Unbinder {
    private BottomSheetLoadingView target;

    public BottomSheetLoadingView_ViewBinding(BottomSheetLoadingView target, View source) {
        this.target = target;

        target.mShadow = Utils.findRequiredView(source, 2131427389, "field \'mShadow\'");
        target.mTitle = Utils.findRequiredViewAsType(source, 2131427391, "field \'mTitle\'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, 2131427390, "field \'mSubtitle\'", TextView.class);
    }

  @Override
  public void unbind() {
    BottomSheetLoadingView target = this.target;
    // Target is cleared before the fields, so a repeated unbind fails fast with
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShadow = null;
    target.mTitle = null;
    target.mSubtitle = null;
  }
}
