package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The power mode, the app's settings with their one-time migration, and the encrypted store. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void powerModeIsKeptAndPicksTheFormat() {
        PowerModeManager.saveMode(context, MediaSelector.Strategy.NORMAL);
        assertFalse(PowerModeManager.isEconomy());
        PowerModeManager.saveMode(context, MediaSelector.Strategy.ECONOMY);
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("mode", 7).apply();
        assertEquals(MediaSelector.Strategy.ECONOMY, PowerModeManager.loadMode(context));
    }

    @Test
    public void oldSettingsMoveOnceAndThemeIsEnsured() throws Exception {
        // The tracker's stores are static: drop those an earlier test's application left (its
        // start may have run the migration already), as a new process starts without them.
        for (String store : new String[] {"seenTags", "tagLastSeen", "todoSet"}) {
            java.lang.reflect.Field field = OnceTracker.class.getDeclaredField(store);
            field.setAccessible(true);
            field.set(null, null);
        }
        OnceTracker.initialize(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("theme", "DARK").putInt("mode", 1).apply();
        assertFalse(OnceTracker.shouldSuppress("migrate_old_settings_1_23"));
        AppSettings.migrateOldSettings(context);
        OnceTracker.markTagSeen("migrate_old_settings_1_23");
        AppSettings.ensureTheme(context);

        assertTrue(OnceTracker.shouldSuppress("migrate_old_settings_1_23"));
        assertEquals(Theme.DARK, AppSettings.getTheme(context));
        assertEquals(MediaSelector.Strategy.NORMAL, PowerModeManager.loadMode(context));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getAll().isEmpty());
    }

    @Test
    public void encryptedPreferencesReadBackWhatTheyStore() {
        EncryptedPreferences preferences = EncryptedPreferences.open(context, "rotor");
        preferences.edit().putString("token", "secret-token").putBoolean("isAuthorized", true).commit();

        EncryptedPreferences reopened = EncryptedPreferences.open(context, "rotor");
        assertEquals("secret-token", reopened.getString("token", null));
        assertTrue(reopened.getBoolean("isAuthorized", false));
        String stored = context.getSharedPreferences("rotor", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("secret-token"));
    }
}
