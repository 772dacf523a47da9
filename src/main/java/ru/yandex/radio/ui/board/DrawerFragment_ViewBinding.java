/*
 * Binds the drawer layout, toolbar and profile button of a DrawerFragment from its view, and nulls
 * them on unbind. Subclass bindings extend it and run this constructor first.
 */
package ru.yandex.radio.ui.board;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class DrawerFragment_ViewBinding implements Unbinder {
    private DrawerFragment target;

    public DrawerFragment_ViewBinding(DrawerFragment target, View source) {
        this.target = target;
        // Each lookup is required, so a missing or wrongly typed view fails when binding rather
        // than on first use.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, 2131427622, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, 2131427848, "field 'mToolbar'", Toolbar.class);
        target.mProfileButton = Utils.findRequiredViewAsType(source, 2131427446, "field 'mProfileButton'", ImageView.class);
    }

  @Override
  public void unbind() {
    DrawerFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mProfileButton = null;
  }
}
