/*
 * Binds ProfileActivity's toolbar as a required Toolbar on construction and nulls it in unbind,
 * which throws if called a second time.
 */
package ru.yandex.radio.ui.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {

    private ProfileActivity target;

    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, 2131427848, "field 'mToolbar'", Toolbar.class);
    }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as released.
    this.target = null;

    target.mToolbar = null;
  }
}
