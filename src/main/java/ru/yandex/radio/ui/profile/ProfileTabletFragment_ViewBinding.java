/*
 * Attaches a debounced click on the close view that calls ProfileTabletFragment.close. unbind
 * detaches that listener and drops the view reference; no fields are bound.
 */
package ru.yandex.radio.ui.profile;

import android.view.View;

import butterknife.Unbinder;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class ProfileTabletFragment_ViewBinding implements Unbinder {

    private ProfileTabletFragment target;

    private View closeButton;

    public ProfileTabletFragment_ViewBinding(ProfileTabletFragment target, View source) {
        this.target = target;

        closeButton = Utils.findRequiredView(source, 2131427675, "method 'close'");
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override public final void onDebouncedClick() {
        target.close();
            }
        });
    }

  @Override
  public void unbind() {
    ProfileTabletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Unlike the other bindings, this one removes the listener itself here, so the view no longer
    // calls the released target.
    closeButton.setOnClickListener(null);
    closeButton = null;

  }
}
