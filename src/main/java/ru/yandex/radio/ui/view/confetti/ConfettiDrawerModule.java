/*
 * Holds the confetti switch and stores each change of it as a settings preference.
 */
package ru.yandex.radio.ui.view.confetti;

import android.widget.Switch;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import ru.yandex.radio.R;
import ru.yandex.radio.app.RotorApp;

public class ConfettiDrawerModule {

    @Bind(R.id.switch_confetti)
    Switch mSwitch;

    @OnCheckedChanged(R.id.switch_confetti)
    void switchOfflineMode(boolean checked) {
        // Writes the state under "confetti.show" in the private "settings" preferences; apply
        // updates memory at once and writes to disk in the background.
        RotorApp.getInstance().getSharedPreferences("settings", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("confetti.show", checked)
                .apply();
    }
}
