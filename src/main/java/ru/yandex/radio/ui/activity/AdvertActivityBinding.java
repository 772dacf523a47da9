/*
 * Generated-style ButterKnife binder that fills AdvertActivity's view fields from a source and
 * routes clicks on the advert text and play button to the activity's onClick. The constructor does
 * all lookups at once, and any required view that is missing fails there. unbind reverses it: it
 * nulls the target's fields, detaches both click listeners and drops the target, so it can run
 * only once.
 */
package ru.yandex.radio.ui.activity;

import android.support.wearable.view.BoxInsetLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.ButtonProgressView;

public class AdvertActivityBinding<T extends AdvertActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view; the target's own field is nulled
   * separately.
   */
  private View advertTextView;
  private View playButtonView;

  public AdvertActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mContainer = finder.findRequiredViewAsType(source, R.id.advert_container, "field 'mContainer'", BoxInsetLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.advert_text, "field 'mAdvertText' and method 'onClick'");
    target.mAdvertText = finder.castView(view, R.id.advert_text, "field 'mAdvertText'", TextView.class);
    advertTextView = view;
    // Debouncing means a rapid second tap is dropped before it reaches target.onClick, and the
    // same handler serves both views, so onClick must tell them apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.advert_button_play, "field 'mAdvertButtonPlay' and method 'onClick'");
    target.mAdvertButtonPlay = finder.castView(view, R.id.advert_button_play, "field 'mAdvertButtonPlay'", ButtonProgressView.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressLoading = finder.findRequiredViewAsType(source, R.id.advert_progress_loading, "field 'mProgressLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind, so a second call throws instead of touching nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mAdvertText = null;
    target.mAdvertButtonPlay = null;
    target.mProgressLoading = null;

    // Listeners are cleared before the view references are dropped, because afterwards nothing
    // would still reach these views.
    advertTextView.setOnClickListener(null);
    advertTextView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;

    this.target = null;
  }
}
