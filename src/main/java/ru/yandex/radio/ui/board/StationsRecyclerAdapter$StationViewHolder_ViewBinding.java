package ru.yandex.radio.ui.board;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import unnamed.ViewBinder;

public class StationsRecyclerAdapter$StationViewHolder_ViewBinding implements Unbinder {
    private StationsRecyclerAdapter.StationViewHolder target;

    public StationsRecyclerAdapter$StationViewHolder_ViewBinding(StationsRecyclerAdapter.StationViewHolder target, View source) {
        this.target = target;

        target.mStationView = ViewBinder.findViewAsType(source, R.id.concrete_station_view, "field 'mStationView'", StationBoardView.class);
        target.mTitle = ViewBinder.findViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }
}
