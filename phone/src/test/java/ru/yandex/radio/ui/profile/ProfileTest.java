package ru.yandex.radio.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportApi;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.internal.PassportInternalApi;
import com.yandex.strannik.internal.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.ScreensFixture;
import ru.yandex.radio.ui.TimerScreenTest;
import unnamed.PassportManager;

/** The profile shows the signed-in account; its logout signs out of the account and the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TimerScreenTest.RadioApp.class)
public class ProfileTest {
    @Rule
    public final ScreensFixture app = new ScreensFixture();

    @Test
    public void showsTheAccountAndLogsOut() throws Exception {
        PassportApi passport = app.passport();
        PassportAccount account = ((PassportInternalApi) passport).authorizeByUserCredentials(
                new UserCredentials(Environment.PRODUCTION, "radio.user", "secret1"));
        passport.setCurrentAccount(account.getUid());
        // The app's PassportManager keeps the current account it finds at start.
        PassportManager.init(RuntimeEnvironment.getApplication(), passport);
        app.signIn();

        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.profile_username);
        ScreensFixture.waitFor(() -> name.length() > 0);
        assertEquals("Listener", name.getText().toString());
        assertEquals("listener", ((TextView) activity.findViewById(R.id.profile_login)).getText().toString());

        Shadows.shadowOf(activity).clickMenuItem(R.id.logout);
        ScreensFixture.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(app.component.repository.getUser().hasAuthData());
        assertNull(passport.getCurrentAccount());
    }

    @Test
    public void withNoSignedInListenerTheProfileCloses() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ScreensFixture.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
