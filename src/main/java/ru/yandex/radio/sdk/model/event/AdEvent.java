/*
 * Reports ad lifecycle events to YandexMetrica under fixed event names. A report can be the bare
 * name, or the name with a parameter map. The code/message overload packs its two values into that
 * map. reportAsEvent builds the message from a throwable's text plus its full printed stack trace
 * and always sends it under code 42.
 */
package ru.yandex.radio.sdk.model.event;

import com.yandex.metrica.YandexMetrica;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public enum AdEvent {
    AD_RECEIVED("radio_ad_marker_received"),
    AD_PREPARING("radio_ad_preparing"),
    AD_PREPARED("radio_ad_prepared"),
    AD_COMPLETED("radio_ad_complete"),
    AD_FAILED("radio_ad_failed"),
    ;
    /**
     * Event name sent to YandexMetrica by every report overload.
     */
    public final String value;

    AdEvent(String value) {
        this.value = value;
    }

    public final void report() {
        YandexMetrica.reportEvent(value);
    }

    public final void report(int code, String message) {
        final Map<String, Object> param = new HashMap<>();
        param.put("code", code);
        param.put("description", message);
        report(param);
    }

    public final void report(Map<String, Object> map) {
        YandexMetrica.reportEvent(value, map);
    }

    public final void reportAsEvent(final Throwable e) {
        // The trace is printed into an in-memory writer and flushed before toString, so the string
        // holds the whole trace. If the throwable has no message, string concatenation starts the
        // text with "null".
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        final String trace = sw.toString();
        report(42, e.getMessage() + "\ntrace:\n" + trace);
    }
}
