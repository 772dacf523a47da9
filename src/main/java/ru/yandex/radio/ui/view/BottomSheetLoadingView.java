/*
 * Drives a loading bottom sheet with an optional title and subtitle, and fades a shadow in or out
 * as the sheet becomes expanded or hidden. showDelayed queues expansion after 300 ms and restarts
 * the timer on every call. hide cancels any queued expansion and hides the sheet at once.
 */
package ru.yandex.radio.ui.view;

import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class BottomSheetLoadingView {

    @BindView(2131427389) View mShadow;
    @BindView(2131427391) public TextView mTitle;
    @BindView(2131427390) public TextView mSubtitle;

    private BottomSheetBehavior<View> behavior;
    private Handler handler;
    private Runnable expandTask = this::expand;

    public BottomSheetLoadingView(final View rootView) {
        ButterKnife.bind(this, rootView);
        behavior = BottomSheetBehavior.from(rootView.findViewById(2131427392));
        mShadow.setAlpha(0.0f);
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        handler = new Handler();
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(final View bottomSheet, final int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mShadow.animate().alpha(0.0f).start();
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mShadow.animate().alpha(1.0f).start();
                }
            }

            @Override
            public void onSlide(final View bottomSheet, final float slideOffset) {
            }
        });
        // Both text views start gone; they are public so callers can fill them and make them
        // visible.
        mTitle.setVisibility(View.GONE);
        mSubtitle.setVisibility(View.GONE);
    }

    private void expand() {
        // The sheet is made non-hideable while expanded, so the user cannot swipe it away. hide()
        // turns hideable back on before it requests the hidden state.
        behavior.setHideable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public final void showDelayed() {
        handler.removeCallbacks(expandTask);
        // Unlike the error sheet, this does not check the current state, so a call while the sheet
        // is expanded just sets the expanded state again after 300 ms.
        handler.postDelayed(expandTask, 300L);
    }

    public final void hide() {
        handler.removeCallbacks(expandTask);
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
