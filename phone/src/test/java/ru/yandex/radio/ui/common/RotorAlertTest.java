package ru.yandex.radio.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.TimerScreenTest;
import unnamed.DefaultRotorAlert;
import unnamed.ThemedActivity;

/** The alert a link to an unknown station gets: it covers the screen with its text, and its close button or the overlay returns to the screen below. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class RotorAlertTest {

    public static class Screen extends ThemedActivity {
    }

    private Screen showAlert() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        RotorAlert.showAlert(screen.getSupportFragmentManager(), android.R.id.content, new DefaultRotorAlert());
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void showsTheTextAndCloseReturns() {
        Screen screen = showAlert();
        assertEquals(screen.getString(R.string.alert_default_text),
                ((TextView) screen.findViewById(R.id.alert_text)).getText().toString());

        screen.findViewById(R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(screen.findViewById(R.id.alert_text));
    }

    @Test
    public void aTapOnTheOverlayClosesItToo() {
        Screen screen = showAlert();
        screen.findViewById(R.id.overlay).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(screen.findViewById(R.id.alert_text));
    }
}
