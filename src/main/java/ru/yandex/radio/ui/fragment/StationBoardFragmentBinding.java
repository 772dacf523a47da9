/*
 * ButterKnife-style view binding for StationBoardFragment. The constructor looks up the pager, the
 * current-station icon, the title and the loading layout in source, writes them into the target's
 * fields, and wires a debounced click on the icon to onCurrentStationClick. Each lookup is
 * required, so a missing or wrongly typed view fails during binding. unbind nulls those fields,
 * removes the click listener and drops the target, so a second unbind throws.
 */
package ru.yandex.radio.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.StationIconView;

public class StationBoardFragmentBinding<T extends StationBoardFragment> implements Unbinder {
  protected T target;

  private View currentPlayView;

  public StationBoardFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mStationsPager = finder.findRequiredViewAsType(source, R.id.stations_pager, "field 'mStationsPager'", ViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.station_current_play, "field 'mBtnCurrentPlay' and method 'onCurrentStationClick'");
    target.mBtnCurrentPlay = finder.castView(view, R.id.station_current_play, "field 'mBtnCurrentPlay'", StationIconView.class);
    // Kept so that unbind can detach the listener from this exact view even after the target's
    // field has been nulled.
    currentPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurrentStationClick();
      }
    });
    target.mStationTitle = finder.findRequiredViewAsType(source, R.id.station_current_title, "field 'mStationTitle'", TextView.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.stations_progress_loading, "field 'mProgress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStationsPager = null;
    target.mBtnCurrentPlay = null;
    target.mStationTitle = null;
    target.mProgress = null;

    currentPlayView.setOnClickListener(null);
    currentPlayView = null;

    this.target = null;
  }
}
