/*
 * ButterKnife binder for PlayableCoverActivity that fills its cover image and progress fields and
 * sends debounced taps on the cover container to onCoverClick. unbind nulls those fields and
 * detaches the listener, and a second call throws.
 */
package ru.yandex.radio.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ru.yandex.radio.R;

public class PlayableCoverActivityBinding<T extends PlayableCoverActivity> implements Unbinder {
  protected T target;

  private View coverContainerView;

  public PlayableCoverActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mCover = finder.findRequiredViewAsType(source, R.id.playable_cover_image, "field 'mCover'", ImageView.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.playable_progress_loading, "field 'mProgress'", RelativeLayout.class);
    View view;
    // The container is looked up only for its click listener and is not kept as a field on the
    // target.
    view = finder.findRequiredView(source, R.id.playable_cover_container, "method 'onCoverClick'");
    coverContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoverClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A target already cleared by an earlier unbind makes this call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCover = null;
    target.mProgress = null;

    coverContainerView.setOnClickListener(null);
    coverContainerView = null;

    this.target = null;
  }
}
