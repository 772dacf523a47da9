package unnamed;

import android.support.v4.app.FragmentActivity;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.common.RotorAlert;
import ru.yandex.radio.ui.personal.alerts.PSAlertFragment;

/**
 * Shares a station's link. A private station is not shared at once: an alert offers to open it to
 * everyone first.
 */
public final class StationSharer {

    private StationSharer() {
    }

    public static void shareStationOrWarn(FragmentActivity activity, StationDescriptor station) {
        if (station.isPublic()) {
            AppIntents.shareStation(activity, station.id());
        } else {
            RotorAlert.showAlert(activity.getSupportFragmentManager(), android.R.id.content,
                    PSAlertFragment.newInstanceWithStation(station, PSAlertFragment.AlertType.SHARE_PRIVATE_PS));
        }
    }
}
