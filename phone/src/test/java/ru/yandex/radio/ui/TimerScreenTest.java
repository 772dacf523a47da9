package ru.yandex.radio.ui;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.yandex.radio.R;
import ru.yandex.radio.app.timer.TimerService;
import ru.yandex.radio.ui.settings.timer.TimerActivity;
import unnamed.App;
import unnamed.AppComponent2;
import unnamed.AppComponentsBuilder;

/** The sleep timer screen: it shows the saved delay (30 minutes at first), and its button starts and stops the timer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class TimerScreenTest {

    /** The app as the program builds it: its component from the composition root. */
    public static class RadioApp extends App {
        private AppComponent2 component;

        @Override
        public AppComponent2 getComponent() {
            if (component == null) {
                component = new AppComponentsBuilder().create(this);
            }
            return component;
        }
    }

    @Test
    public void showsTheDelayAndTheButtonStartsAndStopsTheTimer() {
        TimerService service = Robolectric.buildService(TimerService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimerService.class), binder);

        TimerActivity activity = Robolectric.setupActivity(TimerActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals("0 : 30 : 00", ((TextView) activity.findViewById(R.id.timer)).getText().toString());
        Button button = activity.findViewById(R.id.start_timer);
        assertEquals(activity.getString(R.string.timer_start), button.getText().toString());

        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.timer_stop), button.getText().toString());
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.timer_start), button.getText().toString());
    }
}
