/*
 * Binds the pager, title, player button and progress fields of StationsBoardFragment to views
 * found by id in the given layout; Utils.findRequiredViewAsType fails when a view is missing or
 * has the wrong type. unbind clears those fields again.
 */
package ru.yandex.radio.ui.board;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.ui.view.PlayerButtonView;
import ru.yandex.radio.ui.view.YRotationProgressView;
import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class StationsBoardFragment_ViewBinding implements Unbinder {
    private StationsBoardFragment target;

    public StationsBoardFragment_ViewBinding(StationsBoardFragment target, View source) {
        this.target = target;
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.buttonPlayer = Utils.findRequiredViewAsType(source, R.id.button_player, "field 'buttonPlayer'", PlayerButtonView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", YRotationProgressView.class);
    }

  @Override
  public void unbind() {
    StationsBoardFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.title = null;
    target.buttonPlayer = null;
    target.progress = null;
  }
}
