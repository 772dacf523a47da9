// Stand-in for the metrics reporting SDK (the maker's, not taken from a registry): the called
// members only. Nothing is sent; events and errors go to logcat under the tag "Metrica".
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class YandexMetrica {

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaInternalConfig config) {
        Log.d("Metrica", "activated");
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String event) {
        Log.d("Metrica", event);
    }

    public static void reportEvent(String event, Map<String, Object> params) {
        Log.d("Metrica", event + " " + params);
    }

    public static void reportError(String name, Throwable error) {
        Log.d("Metrica", name, error);
    }
}
