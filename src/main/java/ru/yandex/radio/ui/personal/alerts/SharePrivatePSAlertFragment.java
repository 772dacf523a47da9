/*
 * Alert that offers to share a private personal station. onViewCreated lets the base class paint
 * the cover, binds the share views, hides the cover block on large screens and sets the postpone
 * button text. Tapping share swaps the share button for the progress view, asks playback to create
 * the station, pops the fragment back stack and hands the station id to AppIntents for sharing.
 * The content view comes from getContentLayoutId.
 */
package ru.yandex.radio.ui.personal.alerts;

import ru.yandex.radio.R;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.AppIntents;
import unnamed.DeviceLogs;
import unnamed.ViewUtils;

import rx.subscriptions.SerialSubscription;

public class SharePrivatePSAlertFragment extends PSAlertFragment {

    private final SerialSubscription subscriptions = new SerialSubscription();

    @BindView(2131427679) View mProgress;
    @BindView(R.id.share) View mShare;

    @BindView(R.id.postpone_frequently) TextView postponeButton;

    private static void onShareSuccess() {
        // do nothing on success
    }

    private static void onShareError(final Throwable throwable) {
        // do nothing on error
    }

    /**
     * Reads station throughout, so it needs the station passed through newInstanceWithStation;
     * with a null station it throws NullPointerException.
     */
    @OnClick(R.id.share) void shareNoMatter() {
        ViewUtils.hide(mShare);
        ViewUtils.show(mProgress);
        // Both callbacks are empty, so whether creating the station succeeds has no effect on the
        // steps below.
        playback.createStation(station.icon(), station.name(), true).subscribe(SharePrivatePSAlertFragment::onShareSuccess, SharePrivatePSAlertFragment::onShareError);
        getActivity().getSupportFragmentManager().popBackStack();
        AppIntents.shareStation(getContext(), station.id());
    }

    @Override
    public final int getContentLayoutId() {
        return 2131624030;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing on destroy ends whatever subscription the serial container currently
        // holds.
        subscriptions.unsubscribe();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // This runs after the base class has already applied the cover for a known station, so
        // hiding the block here only stops a still-pending icon load through applyCover's
        // visibility check.
        if (DeviceLogs.isLargeScreen(getContext())) {
            ViewUtils.hide(coverAndIcon);
        }

        postponeButton.setText(2131951800);
    }
}
