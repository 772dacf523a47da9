package ru.yandex.radio.ui.personal.alerts;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.personal.configurator.PersonalConfiguratorActivity;

/**
 * Alert telling that the user's personal station is ready; its button opens the configurator to
 * create it.
 */
public class StationReadyPSAlertFragment extends PSAlertFragment {

    void createStation() {
        close();
        PersonalConfiguratorActivity.start(getActivity(), true);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.alert_ps_station_ready;
    }
}
