/*
 * Binds the cover and station view of a StationBoardView and makes debounced clicks on the station
 * view call playStation. unbind nulls both fields.
 */
package ru.yandex.radio.ui.board;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import unnamed.DebouncedClickListener;

public class StationBoardView_ViewBinding implements Unbinder {
    private StationBoardView target;
    private View view2131427702;

    public StationBoardView_ViewBinding(final StationBoardView target, View view) {
        this.target = target;
        target.mCover = Utils.findRequiredViewAsType(view, 2131427483, "field 'mCover'", ImageView.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a StationView.
        View view2 = Utils.findRequiredView(view, 2131427702, "field 'mStationView' and method 'playStation'");
        target.mStationView = Utils.castView(view2, 2131427702, "field 'mStationView'", StationView.class);
        // Kept so the clicked view is held alongside the binding.
        this.view2131427702 = view2;
        view2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.playStation();
            }
        });
    }

  @Override
  public void unbind() {
    StationBoardView target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mStationView = null;
  }
}
