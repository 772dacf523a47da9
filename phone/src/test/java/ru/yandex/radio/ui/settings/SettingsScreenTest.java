package ru.yandex.radio.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.ScreensFixture;
import ru.yandex.radio.ui.TimerScreenTest;
import ru.yandex.radio.ui.board.StationsBoardActivity;
import unnamed.AppSettings;
import unnamed.PowerModeManager;
import unnamed.Theme;

/** The settings rows: economy mode is saved at once, the dark theme is saved and the screens restart in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class SettingsScreenTest {
    @Rule
    public final ScreensFixture app = new ScreensFixture();

    @Test
    public void rowsChangeTheEconomyModeAndTheTheme() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        boolean economy = PowerModeManager.isEconomy();
        activity.findViewById(R.id.bitrate).performClick();
        assertEquals(!economy, PowerModeManager.isEconomy());

        Theme theme = AppSettings.getTheme(activity);
        activity.findViewById(R.id.theme).performClick();
        assertEquals(theme == Theme.DARK ? Theme.LIGHT : Theme.DARK, AppSettings.getTheme(activity));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The board and the settings restart in a fresh task, the board without its entry animation.
        Intent restarted = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent board = restarted.getComponent().getClassName().equals(StationsBoardActivity.class.getName())
                ? restarted : Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(StationsBoardActivity.class.getName(), board.getComponent().getClassName());
        assertTrue(board.getBundleExtra("extra.fragment.args").getBoolean("extra.animation.disabled"));
    }
}
