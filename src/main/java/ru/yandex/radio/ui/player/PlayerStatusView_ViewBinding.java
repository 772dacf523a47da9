/*
 * Wires a PlayerStatusView's six view fields to children of a source view at construction, and
 * clears them again in unbind. Each lookup is required and typed, so a missing or wrongly typed
 * child fails at construction instead of leaving a null field. unbind may be called once: a second
 * call finds target already null and throws.
 */
package ru.yandex.radio.ui.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.ui.view.YRotationProgressView;

import butterknife.internal.Utils;

public class PlayerStatusView_ViewBinding implements Unbinder {
    private PlayerStatusView target;

    /**
     * source is the root whose children are looked up by id; target is the view whose fields
     * receive them.
     */
    public PlayerStatusView_ViewBinding(PlayerStatusView target, View source) {
        this.target = target;

        target.mTitleSwitcher = Utils.findRequiredViewAsType(source, 2131427770, "field 'mTitleSwitcher'", TextSwitcher.class);
        target.mStationName = Utils.findRequiredViewAsType(source, 2131427765, "field 'mStationName'", TextView.class);
        target.mStationAdText = Utils.findRequiredViewAsType(source, 2131427762, "field 'mStationAdText'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, 2131427777, "field 'mProgress'", YRotationProgressView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, 2131427779, "field 'mStatus'", TextView.class);
        target.mStatusRoot = Utils.findRequiredViewAsType(source, 2131427778, "field 'mStatusRoot'", LinearLayout.class);
    }

  @Override
  public void unbind() {
    PlayerStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw, so the same binding
    // cannot be released twice.
    this.target = null;

    target.mTitleSwitcher = null;
    target.mStationName = null;
    target.mStationAdText = null;
    target.mProgress = null;
    target.mStatus = null;
    target.mStatusRoot = null;
  }
}
