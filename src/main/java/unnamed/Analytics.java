package unnamed;

import com.yandex.metrica.YandexMetrica;

import java.util.Map;

/** The app's event and error reports, handed to the metrics SDK. */
public final class Analytics {

    private Analytics() {
    }

    public static void log(String event) {
        YandexMetrica.reportEvent(event);
    }

    public static void logEvent(String event, Map<String, ?> params) {
        YandexMetrica.reportEvent(event, (Map<String, Object>) params);
    }

    public static void logException(String name, Throwable error) {
        YandexMetrica.reportError(name, error);
    }
}
