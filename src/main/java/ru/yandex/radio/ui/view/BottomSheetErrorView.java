/*
 * Drives a bottom sheet that shows an error with a title, a subtitle and an action button, and
 * fades a shadow view in when the sheet is expanded and out when it is hidden. Callers show it
 * through showDelayed, which expands the sheet after 300 ms unless hide or another showDelayed
 * cancels the pending task first. The state callback reports a hide to the listener only when
 * hide() did not start it: hide() sets hideSuppressed, so the callback skips onHidden once.
 */
package ru.yandex.radio.ui.view;

import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.ViewUtils;

public class BottomSheetErrorView {

    @BindView(2131427394) View mShadow;
    @BindView(2131427396) TextView mTitle;
    @BindView(2131427395) TextView mSubtitle;
    @BindView(2131427393) Button mActionButton;

    private BottomSheetBehavior<View> behavior;
    private Handler handler;
    /**
     * Set by hide() so the next STATE_HIDDEN callback skips onHidden. Reaching STATE_EXPANDED also
     * clears it, so a hide that never completes cannot swallow a later dismissal by the user.
     */
    private boolean hideSuppressed;
    /**
     * Public and may stay null; both the action click and the hidden callback check for null
     * before calling it.
     */
    public ErrorListener errorListener;
    /**
     * Kept as one instance so that removeCallbacks cancels exactly the task that postDelayed
     * queued.
     */
    private Runnable expandTask = this::expand;

    public BottomSheetErrorView(final View rootView) {
        ButterKnife.bind(this, rootView);
        behavior = BottomSheetBehavior.from(rootView.findViewById(2131427397));
        mShadow.setAlpha(0.0f);
        behavior.setHideable(true);
        // Hideable is set just above so that the sheet can start in STATE_HIDDEN.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // A Handler created this way binds to the constructing thread's looper, so the constructor
        // must run on a thread that has one, such as the main thread.
        handler = new Handler();
        mActionButton.setOnClickListener(this::onActionClicked);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(final View bottomSheet, final int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mShadow.animate().alpha(0.0f).start();
                    // A hide requested through hide() uses up the flag here, so the listener hears
                    // only about dismissals that hide() did not start.
                    if (hideSuppressed) {
                        hideSuppressed = false;
                        return;
                    }
                    if (errorListener != null) {
                        errorListener.onHidden();
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mShadow.animate().alpha(1.0f).start();
                    hideSuppressed = false;
                }
            }

            @Override
            public void onSlide(final View bottomSheet, final float slideOffset) {
            }
        });
    }

    private void onActionClicked(final View view) {
        if (errorListener != null) {
            errorListener.onAction();
        }
    }

    private void expand() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public final void showDelayed() {
        handler.removeCallbacks(expandTask);
        // If the sheet is already expanded, the pending task was cancelled above and nothing new
        // is queued.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            return;
        }
        // Example: showDelayed at t=0 followed by hide at t=100 ms removes the task, so the sheet
        // never appears.
        handler.postDelayed(expandTask, 300L);
    }

    public final void setTextIds(final int title, final int subtitle,
            final int buttonTitle) {
        ViewUtils.setResTextOrHide(mTitle, title);
        ViewUtils.setResTextOrHide(mSubtitle, subtitle);
        ViewUtils.setResTextOrHide(mActionButton, buttonTitle);
    }

    public final void setTexts(final String subtitle, final String buttonTitle) {
        // The title is cleared by passing null; only the subtitle and the button take the given
        // strings.
        ViewUtils.setNonEmptyText(mTitle, null);
        ViewUtils.setNonEmptyText(mSubtitle, subtitle);
        ViewUtils.setNonEmptyText(mActionButton, buttonTitle);
    }

    /**
     * @return <b>true</b> if view was visible before call, <b>false</b> otherwise
     */
    public final boolean hide() {
        handler.removeCallbacks(expandTask);
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            return false;
        } else {
            // The flag is set before setState so the callback sees it, whether it fires at once or
            // after the animation.
            hideSuppressed = true;
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return true;
        }
    }

    public interface ErrorListener {
        void onAction();
        void onHidden();
    }
}
