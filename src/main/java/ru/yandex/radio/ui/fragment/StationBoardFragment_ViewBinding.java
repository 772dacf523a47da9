/*
 * Binds a StationBoardFragment to views under a source view. The constructor finds the pager, the
 * current-play icon, the title and the loading layout, stores them in the fragment's fields, and
 * routes clicks on the icon to onCurrentStationClick. unbind undoes this only once: it clears the
 * fields and the icon's listener, and a second call throws because the target is already null.
 */
package ru.yandex.radio.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.StationIconView;

public class StationBoardFragment_ViewBinding implements Unbinder {
  private StationBoardFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view after the fragment's field has
   * been cleared.
   */
  private View viewCurrentPlay;

  public StationBoardFragment_ViewBinding(final StationBoardFragment target, View source) {
    this.target = target;

    View view;
    target.mStationsPager = Utils.findRequiredViewAsType(source, R.id.stations_pager, "field 'mStationsPager'", ViewPager.class);
    // Found as a plain View first because it serves as both the bound field and the click target;
    // the string names both in a missing-view error.
    view = Utils.findRequiredView(source, R.id.station_current_play, "field 'mBtnCurrentPlay' and method 'onCurrentStationClick'");
    target.mBtnCurrentPlay = Utils.castView(view, R.id.station_current_play, "field 'mBtnCurrentPlay'", StationIconView.class);
    viewCurrentPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentStationClick();
      }
    });
    target.mStationTitle = Utils.findRequiredViewAsType(source, R.id.station_current_title, "field 'mStationTitle'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.stations_progress_loading, "field 'mProgress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StationBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStationsPager = null;
    target.mBtnCurrentPlay = null;
    target.mStationTitle = null;
    target.mProgress = null;

    viewCurrentPlay.setOnClickListener(null);
    viewCurrentPlay = null;
  }
}
