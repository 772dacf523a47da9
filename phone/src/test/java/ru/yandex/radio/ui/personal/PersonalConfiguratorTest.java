package ru.yandex.radio.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import radioapi.RadioApiServer;
import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.R;
import ru.yandex.radio.ui.ScreensFixture;
import ru.yandex.radio.ui.TimerScreenTest;
import ru.yandex.radio.ui.personal.configurator.PersonalConfiguratorActivity;
import ru.yandex.radio.ui.player.PlayerActivity;
import unnamed.TypeTag;

/** The personal station's configurator shows the user's station and saves its name and privacy on leaving; in create mode its button creates the station and plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class PersonalConfiguratorTest {
    @Rule
    public final ScreensFixture app = new ScreensFixture();

    @Test
    public void editedNameAndPrivacyAreSavedOnBack() throws Exception {
        app.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalConfiguratorActivity.class)
                .putExtra("extra.create", false);
        PersonalConfiguratorActivity activity = Robolectric.buildActivity(PersonalConfiguratorActivity.class, intent)
                .setup().get();
        EditText name = activity.findViewById(R.id.name);
        Switch privacy = activity.findViewById(R.id.privacy_switch);
        ScreensFixture.waitFor(() -> name.length() > 0);
        assertFalse(name.getText().toString().isEmpty());
        assertFalse(privacy.isChecked());

        name.setText("Morning");
        activity.findViewById(R.id.privacy).performClick();
        assertTrue(privacy.isChecked());
        activity.onBackPressed();
        ScreensFixture.waitFor(() -> !app.radio.reports("personal/update").isEmpty());

        List<RadioApiServer.Report> saved = app.radio.reports("personal/update");
        assertEquals(1, saved.size());
        assertEquals("Morning", saved.get(0).query.get("title"));
        assertEquals("private", saved.get(0).query.get("visibility"));
        assertTrue(activity.isFinishing());
        // The station as the app loads it again.
        StationDescriptor kept = app.component.stations.loadStation(TypeTag.parse("user:1001")).toBlocking().first();
        assertEquals("Morning", kept.name());
        assertFalse(kept.isPublic());
    }

    @Test
    public void createModeCreatesTheStationWithItsPrivacyAndPlaysIt() throws Exception {
        app.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalConfiguratorActivity.class)
                .putExtra("extra.create", true);
        PersonalConfiguratorActivity activity = Robolectric.buildActivity(PersonalConfiguratorActivity.class, intent)
                .setup().get();
        View create = activity.findViewById(R.id.create_station);
        assertEquals(View.VISIBLE, create.getVisibility());
        ScreensFixture.waitFor(create::isEnabled);

        activity.findViewById(R.id.privacy).performClick();
        ShadowLooper.idleMainLooper();
        create.performClick();
        ScreensFixture.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("private", app.radio.reports("personal/update").get(0).query.get("visibility"));
        assertEquals(PlayerActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
