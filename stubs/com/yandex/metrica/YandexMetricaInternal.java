/*
 * Stand-in for the metrics SDK's entry point (the maker's own SDK, not served by any registry):
 * hands out one reporter per API key; nothing is sent, events and errors go to logcat under the
 * tag "Metrica".
 */
package com.yandex.metrica;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class YandexMetricaInternal {

    private static final Map<String, IReporterInternal> REPORTERS = new HashMap<>();

    private YandexMetricaInternal() {
    }

    public static synchronized IReporterInternal getReporter(Context context, String apiKey) {
        IReporterInternal reporter = REPORTERS.get(apiKey);
        if (reporter == null) {
            reporter = new LogReporter();
            REPORTERS.put(apiKey, reporter);
        }
        return reporter;
    }

    /** Logs the events and errors it is given. */
    static final class LogReporter implements IReporterInternal {

        @Override
        public void reportEvent(String eventName) {
            Log.d("Metrica", eventName);
        }

        @Override
        public void reportEvent(String eventName, String jsonValue) {
            Log.d("Metrica", eventName + " " + jsonValue);
        }

        @Override
        public void reportEvent(String eventName, Map<String, Object> attributes) {
            Log.d("Metrica", eventName + " " + attributes);
        }

        @Override
        public void reportError(String message, Throwable error) {
            Log.e("Metrica", message, error);
        }

        @Override
        public void reportUnhandledException(Throwable error) {
            Log.e("Metrica", "unhandled", error);
        }
    }
}
