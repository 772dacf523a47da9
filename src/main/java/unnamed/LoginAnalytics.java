/*
 * Sends login funnel events to YandexMetrica under one event name, with the login kind's label as
 * the type parameter and the stage as the status parameter.
 */
package unnamed;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public final class LoginAnalytics {
    public static boolean enabled = true;

    public static void reportStart(LoginKind kind) {
        report(kind.label, "start");
    }

    private static void report(String param, String value) {
        // With the static flag off, events are dropped before any parameters are built.
        if (!LoginAnalytics.enabled) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("type", param);
        params.put("status", value);

        YandexMetrica.reportEvent("Profile_Login", params);
    }

    public static void reportSuccess(LoginKind kind) {
        report(kind.label, "success");
    }

    public enum LoginKind {
        NEW_USER("new_user"),
        BLOCKING("blocking_loginwall"),
        NON_BLOCKING("nonblocking_loginwall"),
        AUTO_LOGIN("autologin");

        /**
         * Sent as the value of the type parameter.
         */
        public final String label;

        LoginKind(String label) {
            this.label = label;
        }
    }
}
