package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** The app runs in Russian, whatever the device's language. */
public final class LocaleHelper {

    private static final Locale RUSSIAN = new Locale("ru");

    private LocaleHelper() {
    }

    public static void forceRussianLocale(Context context) {
        Locale.setDefault(RUSSIAN);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(RUSSIAN);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static String getCurrentLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}
