/*
 * Looks up the container and the remaining-time text in the inflated view and assigns them to
 * SkipBlockedActivity. It also wires a debounced click on the container to onOkClick. The
 * container view is kept so unbind can detach that listener after nulling the fields. A second
 * unbind throws, because the target reference is already gone.
 */
package ru.yandex.radio.ui.activity.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.radio.R;

public class SkipBlockedActivity_ViewBinding implements Unbinder {
  private SkipBlockedActivity target;

  private View containerView;

  public SkipBlockedActivity_ViewBinding(SkipBlockedActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error message names both.
    view = Utils.findRequiredView(source, R.id.skip_blocked_container, "field 'mContainer' and method 'onOkClick'");
    target.mContainer = Utils.castView(view, R.id.skip_blocked_container, "field 'mContainer'", FrameLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOkClick();
      }
    });
    target.mRemaining = Utils.findRequiredViewAsType(source, R.id.remaining_time_text, "field 'mRemaining'", TextView.class);
  }

  @Override
  public void unbind() {
    SkipBlockedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mRemaining = null;

    // Removing the listener stops later taps from calling into the unbound activity.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
