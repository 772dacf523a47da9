/*
 * Binds a station row's StationBoardView and title fields to views in the inflated item layout,
 * failing on a missing view or a wrong type, and clears both on unbind.
 */
package ru.yandex.radio.ui.board;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class StationsRecyclerAdapter$StationViewHolder_ViewBinding implements Unbinder {
    private StationsRecyclerAdapter.StationViewHolder target;

    public StationsRecyclerAdapter$StationViewHolder_ViewBinding(StationsRecyclerAdapter.StationViewHolder target, View source) {
        this.target = target;

        target.mStationView = Utils.findRequiredViewAsType(source, R.id.concrete_station_view, "field 'mStationView'", StationBoardView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

  @Override
  public void unbind() {
    StationsRecyclerAdapter.StationViewHolder target = this.target;
    // A repeated unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStationView = null;
    target.mTitle = null;
  }
}
