package ru.yandex.radio.ui.personal.alerts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import ru.yandex.radio.R;

/**
 * Alert telling that another user's personal station is private and cannot be played.
 */
public class OpenPrivatePSAlertFragment extends PSAlertFragment {

    @BindView(R.id.postpone_frequently) TextView postponeButton;

    @Override
    public final int getContentLayoutId() {
        return R.layout.alert_ps_open_private;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postponeButton.setOnClickListener(v -> close());
    }
}
