/*
 * Looks up the four views of a BottomSheetErrorView by id inside a source view, assigns them to
 * its package-private fields, and clears them again on unbind.
 */
package ru.yandex.radio.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BottomSheetErrorView_ViewBinding implements Unbinder {
    private BottomSheetErrorView target;

    public BottomSheetErrorView_ViewBinding(BottomSheetErrorView target, View source) {
        this.target = target;

        // The description string names the field in the error thrown when the id is missing or,
        // for typed lookups, when the view has the wrong class.
        target.mShadow = Utils.findRequiredView(source, 2131427394, "field \'mShadow\'");
        target.mTitle = Utils.findRequiredViewAsType(source, 2131427396, "field \'mTitle\'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, 2131427395, "field \'mSubtitle\'", TextView.class);
        target.mActionButton = Utils.findRequiredViewAsType(source, 2131427393, "field \'mActionButton\'",
                Button.class);
    }

  @Override
  public void unbind() {
    BottomSheetErrorView target = this.target;
    // unbind may run only once; a second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShadow = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mActionButton = null;
  }
}
