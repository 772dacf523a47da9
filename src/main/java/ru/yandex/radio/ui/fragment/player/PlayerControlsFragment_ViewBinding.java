/*
 * Binds PlayerControlsFragment's eight view fields from a source view and wires six clickable
 * views through debouncing listeners. Title and subtitle both lead to onBackgroundClick, while
 * skip, play/pause, like and dislike each call their own handler. unbind clears all fields and
 * detaches every listener, and a second call throws IllegalStateException because the target is
 * already null.
 */
package ru.yandex.radio.ui.fragment.player;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.ButtonProgressView;

public class PlayerControlsFragment_ViewBinding implements Unbinder {
  private PlayerControlsFragment target;

  /**
   * These six references let unbind remove its listeners after the fragment's fields are already
   * null.
   */
  private View viewPlayPause;
  private View viewLike;
  private View viewDislike;
  private View viewSkip;
  private View viewTitle;
  private View viewSubTitle;

  public PlayerControlsFragment_ViewBinding(final PlayerControlsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is missing or the
    // view has the wrong type, so the layout must contain every id bound here.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mContainer'", RelativeLayout.class);
    // Title and subtitle share one handler, so a tap on either one opens the cover.
    view = Utils.findRequiredView(source, R.id.player_title_text, "field 'mTitle' and method 'onBackgroundClick'");
    target.mTitle = Utils.castView(view, R.id.player_title_text, "field 'mTitle'", TextView.class);
    viewTitle = view;
    // The debouncing listener is used so a rapid double tap does not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_sub_title_text, "field 'mSubTitle' and method 'onBackgroundClick'");
    target.mSubTitle = Utils.castView(view, R.id.player_sub_title_text, "field 'mSubTitle'", TextView.class);
    viewSubTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
    // Each button is found as a plain View, cast for the field, and kept for unbind in the same
    // three steps.
    view = Utils.findRequiredView(source, R.id.player_skip_button, "field 'mBtnSkip' and method 'onSkipClick'");
    target.mBtnSkip = Utils.castView(view, R.id.player_skip_button, "field 'mBtnSkip'", ButtonProgressView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_play_pause_button, "field 'mBtnPlayPause' and method 'onPlayPauseClick'");
    target.mBtnPlayPause = Utils.castView(view, R.id.player_play_pause_button, "field 'mBtnPlayPause'", ButtonProgressView.class);
    viewPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_like_button, "field 'mBtnLike' and method 'onLikeClick'");
    target.mBtnLike = Utils.castView(view, R.id.player_like_button, "field 'mBtnLike'", ButtonProgressView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_dislike_button, "field 'mBtnDislike' and method 'onDislikeClick'");
    target.mBtnDislike = Utils.castView(view, R.id.player_dislike_button, "field 'mBtnDislike'", ButtonProgressView.class);
    viewDislike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDislikeClick();
      }
    });
    target.mProgressLoading = Utils.findRequiredViewAsType(source, R.id.player_progress_loading, "field 'mProgressLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlayerControlsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above rejects any later call.
    this.target = null;

    target.mContainer = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mBtnSkip = null;
    target.mBtnPlayPause = null;
    target.mBtnLike = null;
    target.mBtnDislike = null;
    target.mProgressLoading = null;

    // Listeners are detached through the saved views, because the fragment fields were set to null
    // above.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewSubTitle.setOnClickListener(null);
    viewSubTitle = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewPlayPause.setOnClickListener(null);
    viewPlayPause = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewDislike.setOnClickListener(null);
    viewDislike = null;
  }
}
