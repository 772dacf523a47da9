/*
 * Stand-in for the metrics SDK's entry point (the maker's own SDK, not served by any registry):
 * hands out one in-memory reporter per API key; events stay on the device and are not sent.
 */
package com.yandex.metrica;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YandexMetricaInternal {

    private static final Map<String, IReporterInternal> REPORTERS = new HashMap<>();

    private YandexMetricaInternal() {
    }

    public static synchronized IReporterInternal getReporter(Context context, String apiKey) {
        IReporterInternal reporter = REPORTERS.get(apiKey);
        if (reporter == null) {
            reporter = new KeptReporter();
            REPORTERS.put(apiKey, reporter);
        }
        return reporter;
    }

    /** Keeps the names of the events it is given. */
    static final class KeptReporter implements IReporterInternal {

        final List<String> events = new ArrayList<>();

        @Override
        public synchronized void reportEvent(String eventName) {
            events.add(eventName);
        }

        @Override
        public synchronized void reportEvent(String eventName, String jsonValue) {
            events.add(eventName);
        }

        @Override
        public synchronized void reportEvent(String eventName, Map<String, Object> attributes) {
            events.add(eventName);
        }

        @Override
        public synchronized void reportError(String message, Throwable error) {
            events.add(message);
        }

        @Override
        public synchronized void reportUnhandledException(Throwable error) {
            events.add(String.valueOf(error));
        }
    }
}
