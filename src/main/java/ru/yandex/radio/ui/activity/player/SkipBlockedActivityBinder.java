/*
 * Puts the skip-blocked screen's container and remaining-time text into the activity's fields, and
 * routes container clicks to its onOkClick through a debouncing listener. Unbind detaches that
 * listener and then nulls both fields and the target, so calling it a second time throws.
 */
package ru.yandex.radio.ui.activity.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ru.yandex.radio.R;

/**
 * Биндер для {@link SkipBlockedActivity}
 *
 */
public class SkipBlockedActivityBinder<T extends SkipBlockedActivity> implements Unbinder {
  protected T target;

  private View containerView;
  public SkipBlockedActivityBinder(final T target, Finder finder, Object source) 
  {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.skip_blocked_container, "field 'mContainer' and method 'onOkClick'");
    target.mContainer = finder.castView(view, R.id.skip_blocked_container, "field 'mContainer'", FrameLayout.class);

    // Kept so that unbind can still reach the view after the target's field is cleared.
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOkClick();
      }
    });
    target.mRemaining = finder.findRequiredViewAsType(source, R.id.remaining_time_text, "field 'mRemaining'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mRemaining = null;

    // Removing the listener drops its reference to the target, so clicks after unbind do not call
    // the activity.
    containerView.setOnClickListener(null);
    containerView = null;

    this.target = null;
  }
}
