package ru.yandex.radio.ui.board;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import ru.yandex.radio.ui.view.PlayerButtonView;
import ru.yandex.radio.ui.view.YRotationProgressView;
import ru.yandex.wear.R;

import unnamed.ViewBinder;

public class StationsBoardLandFragment_ViewBinding implements Unbinder {

    private StationsBoardLandFragment target;

    public StationsBoardLandFragment_ViewBinding(StationsBoardLandFragment target, View source) {
        this.target = target;

        target.mRecyclerView = ViewBinder.findViewAsType(source, R.id.concrete_stations_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = ViewBinder.findViewAsType(source, R.id.progress, "field 'mProgress'", YRotationProgressView.class);
        target.playerButton = ViewBinder.findViewAsType(source, R.id.button_player, "field 'playerButton'", PlayerButtonView.class);
    }
}
