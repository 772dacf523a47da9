package ru.yandex.radio.ui.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.ScreensFixture;
import ru.yandex.radio.ui.TimerScreenTest;
import ru.yandex.radio.ui.player.PlayerActivity;
import unnamed.DefaultRotorAlert;
import unnamed.TypeTag;

/** A station's link opens the player on that station; a link to no known station shows an alert. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class DeepLinkTest {
    @Rule
    public final ScreensFixture app = new ScreensFixture();

    @Test
    public void aStationLinkPlaysTheStationInThePlayer() throws Exception {
        app.signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://radio.example/genre/jazz"));
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        ScreensFixture.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TypeTag.parse("genre:jazz"),
                app.component.settings.observeTracks().toBlocking().first().getDescriptor().id());
    }

    @Test
    public void anUnknownStationsLinkShowsAnAlertAndClosesWithIt() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://radio.example/genre/polka"));
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        ScreensFixture.waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() > 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof DefaultRotorAlert);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.close).performClick();
        ScreensFixture.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
