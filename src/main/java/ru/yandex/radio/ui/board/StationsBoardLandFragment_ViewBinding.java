/*
 * Binds the recycler, progress and player button fields of StationsBoardLandFragment to views
 * found by id, failing on a missing view or a wrong type. unbind clears them.
 */
package ru.yandex.radio.ui.board;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import ru.yandex.radio.ui.view.PlayerButtonView;
import ru.yandex.radio.ui.view.YRotationProgressView;
import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class StationsBoardLandFragment_ViewBinding implements Unbinder {

    private StationsBoardLandFragment target;

    public StationsBoardLandFragment_ViewBinding(StationsBoardLandFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.concrete_stations_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", YRotationProgressView.class);
        target.playerButton = Utils.findRequiredViewAsType(source, R.id.button_player, "field 'playerButton'", PlayerButtonView.class);
    }

  @Override
  public void unbind() {
    StationsBoardLandFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.playerButton = null;
  }
}
