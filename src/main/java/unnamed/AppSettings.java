package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/** The app's own settings, kept in the "settings" preferences beside the power mode. */
public final class AppSettings {

    private static final String THEME = "theme";
    private static final String STARTUP_WEEK_AND_YEAR = "startup.week_and_year";
    private static final String ALERT_AFTER_LOGIN = "alert.after_login";
    private static final String FORCE_LOGIN_WALL = "force.login_wall";

    private AppSettings() {
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static Theme getTheme(Context context) {
        String name = settings(context).getString(THEME, Theme.LIGHT.name());
        for (Theme theme : Theme.values()) {
            if (theme.name().equals(name)) {
                return theme;
            }
        }
        return Theme.LIGHT;
    }

    public static void setTheme(Context context, Theme theme) {
        settings(context).edit().putString(THEME, theme.name()).apply();
    }

    /** Stores the theme in use, so a missing or unknown value becomes the default one. */
    public static void ensureTheme(Context context) {
        setTheme(context, getTheme(context));
    }

    public static String getStartupWeekAndYear(Context context) {
        return settings(context).getString(STARTUP_WEEK_AND_YEAR, null);
    }

    public static void setStartupWeekAndYear(Context context, String weekAndYear) {
        settings(context).edit().putString(STARTUP_WEEK_AND_YEAR, weekAndYear).apply();
    }

    public static boolean isAlertAfterLoginShown(Context context) {
        return settings(context).getBoolean(ALERT_AFTER_LOGIN, false);
    }

    public static void setAlertAfterLogin(Context context, boolean show) {
        settings(context).edit().putBoolean(ALERT_AFTER_LOGIN, show).apply();
    }

    public static boolean isForceLoginWall(Context context) {
        return settings(context).getBoolean(FORCE_LOGIN_WALL, false);
    }

    /** Moves the settings of older versions, kept in the default preferences, into "settings". */
    public static void migrateOldSettings(Context context) {
        SharedPreferences old = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences current = settings(context);
        SharedPreferences.Editor editor = current.edit();
        for (Map.Entry<String, ?> entry : old.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (current.contains(key)) {
                continue;
            }
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
        editor.apply();
        old.edit().clear().apply();
    }
}
