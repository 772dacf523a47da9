package ru.yandex.radio.ui.personal.alerts;

import ru.yandex.radio.R;

import unnamed.Task;

/**
 * Alert asking to sign in before a personal station can be used. The host activity runs the login.
 */
public class NeedAuthPSAlertFragment extends PSAlertFragment {

    void authorize() {
        close();
        ((Task) getActivity()).run();
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.alert_ps_need_auth;
    }
}
