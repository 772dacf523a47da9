/*
 * Shows a themed dialog fragment with a progress view and a share button. A share tap listens to
 * the hosting activity's station source, and when a station arrives on the main thread the dialog
 * dismisses itself and hands that station to StationSharer. The serial subscription ties this
 * listening to the fragment's life and is released in onDestroy. showDialog is the entry point
 * that adds a new instance under TAG.
 */
package ru.yandex.radio.ui.whatsnew;

import rx.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.radio.ui.view.alarm.PSProgressView;

import rx.subscriptions.SerialSubscription;

import unnamed.AppActivity;
import unnamed.AppSchedulers;
import unnamed.AppSettings;
import unnamed.DeviceLogs;
import android.support.v4.app.FragmentActivity;
import unnamed.Outcome;
import unnamed.StationSharer;
import unnamed.Theme;
import unnamed.UserStationInfo;
import unnamed.ViewUtils;

public class WhatsNewDialog extends AppCompatDialogFragment {

    private static final String TAG = WhatsNewDialog.class.getSimpleName();

    @BindView(2131427689)
    PSProgressView mProgressView;

    /**
     * Setting a new subscription releases the previous one, so repeated share taps keep only the
     * latest listener.
     */
    private final SerialSubscription subscription = new SerialSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme from AppSettings picks one of two style resources: one for Theme.LIGHT, the
        // other for any other theme.
        setStyle(2, AppSettings.getTheme(getContext()) == Theme.LIGHT ? 2132017171 : 2132017168);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131624015, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before mProgressView is read below.
        ButterKnife.bind(this, view);

        // On large screens the progress view is hidden; elsewhere it stays shown with progress
        // 100.
        if (DeviceLogs.isLargeScreen(getContext())) {
            ViewUtils.hide(mProgressView);
        } else {
            mProgressView.setProgress(100);
        }
    }

    @OnClick(2131427691)
    void share() {
        // The host activity must be an AppActivity, or the cast throws ClassCastException. Each
        // value from the station source is unwrapped with Outcome::getValue and delivered on the
        // main thread to openDetails.
        subscription.set(((AppActivity) getActivity()).playback.stationSource()
                .observe()
                .map(Outcome::getValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openDetails)
        );
    }

    private void openDetails(UserStationInfo info) {
        dismiss();
        StationSharer.shareStationOrWarn(getActivity(), info.personalStation);
    }

    /**
     * The dialog is added through a fragment transaction; commit schedules it rather than running
     * it at once.
     */
    public static void showDialog(FragmentActivity activity) {
        WhatsNewDialog dialog = new WhatsNewDialog();
        activity.getSupportFragmentManager().beginTransaction()
                .add(dialog, TAG)
                .commit();
    }
}
