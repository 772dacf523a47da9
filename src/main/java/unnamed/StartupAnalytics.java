/*
 * Sets up YandexMetrica and two reporters when constructed, and sends a weekly startup event that
 * carries the theme and power mode. The weekly check builds a week-and-year string and compares it
 * with the one stored in AppSettings. It reports only when the two differ, then stores the new
 * string.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternalConfig;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class StartupAnalytics {
    /**
     * Ten minutes, which is 600 seconds.
     */
    private static final int SESSION_TIMEOUT_SECONDS = (int) TimeUnit.MINUTES.toSeconds(10);

    private final EventReporter eventReporter;
    private final SessionReporter sessionReporter;

    public StartupAnalytics(Application app) {
        YandexMetricaInternalConfig config = YandexMetricaInternalConfig.newBuilder("YOUR_METRICA_API_KEY")
                .withCrashReporting(true)
                .withNativeCrashReporting(false)
                .withSessionTimeout(SESSION_TIMEOUT_SECONDS)
                .withLocationTracking(true)
                .withLogs()
                .build();
        YandexMetrica.activate(app, config);
        YandexMetrica.enableActivityAutoTracking(app);

        sessionReporter = new SessionReporterImpl(app);
        EventReporterImpl eventReporterImpl = new EventReporterImpl(app, "YOUR_EVENT_API_KEY", "YOUR_EVENT_APP_KEY");
        eventReporterImpl.enabled = true;
        eventReporter = eventReporterImpl;
    }

    public static void reportWeeklyStartup(Context context) {
        Calendar calendar = Calendar.getInstance();

        final int week = calendar.get(Calendar.WEEK_OF_YEAR);
        final int day = calendar.get(Calendar.DAY_OF_WEEK);
        final int year = calendar.get(Calendar.YEAR);

        // Week number and year joined as text; for example, week 12 gives "12" followed by the
        // year digits.
        final String cur = String.valueOf(week) + String.valueOf(year);

        // Raise an event only on first launch of a week,
        // if we can calculate and compare last one
        if (week % 7 + 1 == day) {
            // Only reached on the one weekday where week % 7 + 1 equals DAY_OF_WEEK, with Sunday
            // as 1; for example, week 10 gives day 4, a Wednesday.
            final String last = AppSettings.getStartupWeekAndYear(context);
            // On the first recorded launch the value is only stored, and no event is sent.
            if (last == null) {
                AppSettings.setStartupWeekAndYear(context, String.valueOf(cur));
            } else if (!cur.equals(last)) {
                Map<String, Object> theParams = new HashMap<>();
                theParams.put("theme", AppSettings.getTheme(context).name());
                theParams.put("track_format", PowerModeManager.loadMode(context).name());

                YandexMetrica.reportEvent("startup", theParams);
                AppSettings.setStartupWeekAndYear(context, String.valueOf(cur));
            }
        }
    }
}
