/*
 * Wires a PlayerControlsFragment to its layout. The constructor looks up eight views by id, stores
 * them in the fragment's fields and attaches debounced click listeners to six of them that call
 * back into the fragment. unbind reverses this work. Each clickable view is also kept in a private
 * field so unbind can detach its listener, because every listener holds the fragment. Bind once
 * and unbind once; a second unbind throws.
 */
package ru.yandex.radio.ui.fragment.player;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.ButtonProgressView;

public class PlayerControlsFragmentBinder<T extends PlayerControlsFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind. Null here marks the bindings as
   * already released.
   */
  protected T target;

  /**
   * Only views that received a listener are remembered here. The container and the loading layout
   * have nothing to detach, so the binder does not keep them.
   */
  private View titleView;
  private View subTitleView;
  private View skipButtonView;
  private View playPauseButtonView;
  private View likeButtonView;
  private View dislikeButtonView;

  /**
   * Each lookup fails if the source lacks the id or the view has the wrong type. The string
   * argument names the field or method for that error message. Fields assigned before a failing
   * lookup stay set.
   */
  public PlayerControlsFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mContainer = finder.findRequiredViewAsType(source, R.id.player_container, "field 'mContainer'", RelativeLayout.class);
    // The title and the subtitle both call onBackgroundClick, so the fragment cannot tell which of
    // the two texts was tapped.
    view = finder.findRequiredView(source, R.id.player_title_text, "field 'mTitle' and method 'onBackgroundClick'");
    target.mTitle = finder.castView(view, R.id.player_title_text, "field 'mTitle'", TextView.class);
    titleView = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-arms, so a fast double tap
    // runs the handler only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundClick();
      }
    });
    view = finder.findRequiredView(source, R.id.player_sub_title_text, "field 'mSubTitle' and method 'onBackgroundClick'");
    target.mSubTitle = finder.castView(view, R.id.player_sub_title_text, "field 'mSubTitle'", TextView.class);
    subTitleView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundClick();
      }
    });
    view = finder.findRequiredView(source, R.id.player_skip_button, "field 'mBtnSkip' and method 'onSkipClick'");
    target.mBtnSkip = finder.castView(view, R.id.player_skip_button, "field 'mBtnSkip'", ButtonProgressView.class);
    skipButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
    view = finder.findRequiredView(source, R.id.player_play_pause_button, "field 'mBtnPlayPause' and method 'onPlayPauseClick'");
    target.mBtnPlayPause = finder.castView(view, R.id.player_play_pause_button, "field 'mBtnPlayPause'", ButtonProgressView.class);
    playPauseButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayPauseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.player_like_button, "field 'mBtnLike' and method 'onLikeClick'");
    target.mBtnLike = finder.castView(view, R.id.player_like_button, "field 'mBtnLike'", ButtonProgressView.class);
    likeButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.player_dislike_button, "field 'mBtnDislike' and method 'onDislikeClick'");
    target.mBtnDislike = finder.castView(view, R.id.player_dislike_button, "field 'mBtnDislike'", ButtonProgressView.class);
    dislikeButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDislikeClick();
      }
    });
    // Bound without a listener, so unbind only nulls the field and keeps no extra reference for
    // it.
    target.mProgressLoading = finder.findRequiredViewAsType(source, R.id.player_progress_loading, "field 'mProgressLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and checking it makes a repeated call fail. After the first unbind,
    // target is null and this throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mContainer = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mBtnSkip = null;
    target.mBtnPlayPause = null;
    target.mBtnLike = null;
    target.mBtnDislike = null;
    target.mProgressLoading = null;


    // Listeners are removed before the view references are dropped. Each anonymous listener
    // captures the fragment, so one left attached would keep the fragment reachable through its
    // view.
    titleView.setOnClickListener(null);
    titleView = null;
    subTitleView.setOnClickListener(null);
    subTitleView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    playPauseButtonView.setOnClickListener(null);
    playPauseButtonView = null;
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
    dislikeButtonView.setOnClickListener(null);
    dislikeButtonView = null;

    // Nulled last, because this is the flag that makes a second unbind throw.
    this.target = null;
  }
}
