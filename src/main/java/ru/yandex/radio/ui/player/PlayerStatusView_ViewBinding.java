package ru.yandex.radio.ui.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.ui.view.YRotationProgressView;

import unnamed.ViewBinder;

/**
 * Binds PlayerStatusView's views from the source view. Every lookup is required, so a layout
 * missing any of these ids fails while this binder is being constructed.
 */
public class PlayerStatusView_ViewBinding implements Unbinder {
    private PlayerStatusView target;

    public PlayerStatusView_ViewBinding(PlayerStatusView target, View source) {
        this.target = target;

        // The description string names the target field. A failed lookup can then report which
        // binding is missing.
        target.mTitleSwitcher = ViewBinder.findRequiredViewAsType(source, 2131427770, "field 'mTitleSwitcher'", TextSwitcher.class);
        target.mStationName = ViewBinder.findRequiredViewAsType(source, 2131427765, "field 'mStationName'", TextView.class);
        target.mStationAdText = ViewBinder.findRequiredViewAsType(source, 2131427762, "field 'mStationAdText'", TextView.class);
        target.mProgress = ViewBinder.findRequiredViewAsType(source, 2131427777, "field 'mProgress'", YRotationProgressView.class);
        target.mStatus = ViewBinder.findRequiredViewAsType(source, 2131427779, "field 'mStatus'", TextView.class);
        target.mStatusRoot = ViewBinder.findRequiredViewAsType(source, 2131427778, "field 'mStatusRoot'", LinearLayout.class);
    }
}
