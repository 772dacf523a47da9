/*
 * Builds and sends analytics events for an authentication flow, tagging each one with per-session
 * parameters kept on the instance. Callers report events against a Screen and an AuthEvent; the
 * reportEvent methods join their string values into an event name, add the session parameters and
 * pass both to the AnalyticsReporter. The session hash, source flags, background and current
 * screen are shared state: reset starts a fresh session, and saveState/restoreState carry it
 * across a Bundle so one flow keeps one hash.
 */
package com.yandex.strannik.internal.analytics;

import android.os.Bundle;
import android.util.Log;

import com.yandex.strannik.internal.ui.AuthError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import android.support.v4.util.ArrayMap;

/**
 * Holds Domik analytics internal state. Provides nice helper methods to report events occured in Domik.
 */
public final class AuthFlowReporter {

    /**
     * Sent as "from": "sdk" when true, otherwise "app".
     */
    public boolean fromAuthSdk;

    /**
     * Only added to events for the phone, SMS code, account suggestion and personal info screens.
     */
    public boolean fromLoginRepair;

    /**
     * Copied into every event's parameters as "background" and cleared to null by reset.
     */
    public String background;

    private AnalyticsReporter reporter;

    /**
     * Random UUID made on reset; it groups all events of one flow and is kept through
     * saveState/restoreState.
     */
    private String sessionHash;

    /**
     * Screen used by reportNextPressed and reportSocialRegistrationSkip, which take no screen
     * argument; it is set by switchScreen.
     */
    private Screen currentScreen = Screen.NONE;

    public AuthFlowReporter(AnalyticsReporter reporter) {
        this.reporter = reporter;
        reset();
    }

    /**
     * Copies extraParams into a new map, so the caller's map is left unchanged; on a key clash the
     * session values win because they are put last.
     */
    private Map<String, String> withSessionParams(Screen screen, Map<String, String> extraParams) {
        Map<String, String> params = new HashMap<>(extraParams);
        params.put("session_hash", sessionHash);
        params.put("from", fromAuthSdk ? "sdk" : "app");
        params.put("background", background);
        if (screen == Screen.PHONE_ENTRY || screen == Screen.SMS_CODE_ENTRY
                || screen == Screen.SUGGEST_ACCOUNT || screen == Screen.PERSONAL_INFO_ENTRY) {
            params.put("from_login_repair", String.valueOf(fromLoginRepair));
        }
        return params;
    }

    /**
     * Called from the constructor too, so a new reporter always starts with a fresh hash and NONE
     * as its screen.
     */
    public void reset() {
        currentScreen = Screen.NONE;
        fromAuthSdk = false;
        fromLoginRepair = false;
        sessionHash = UUID.randomUUID().toString();
        background = null;
    }

    /**
     * Reads the keys written by saveState; a Bundle from elsewhere leaves the strings null and the
     * flags false.
     */
    public void restoreState(Bundle savedInstanceState) {
        sessionHash = savedInstanceState.getString("session_hash");
        fromAuthSdk = savedInstanceState.getBoolean("from_auth_sdk");
        fromLoginRepair = savedInstanceState.getBoolean("from_login_repair");
        if (savedInstanceState.containsKey("current_screen")) {
            // The screen is saved by ordinal, so Screen's constants must keep their order or a
            // restored state maps to a different screen.
            currentScreen = Screen.values()[savedInstanceState.getInt("current_screen")];
        }
        background = savedInstanceState.getString("background");
    }

    public void reportScreen(Screen screen) {
        reportEvent(screen, AuthEvent.AUTH_SUCCESS);
    }

    public void reportEvent(Screen screen, AuthEvent event) {
        reportEvent(screen, event, Collections.emptyMap());
    }

    /**
     * The name is "domik.<screen>.<event>"; for example PHONE_ENTRY with NEXT_PRESSED gives
     * "domik.phone.next", sent with from_login_repair.
     */
    public void reportEvent(Screen screen, AuthEvent event, Map<String, String> extra) {
        String eventName = String.format(Locale.US, "domik.%s.%s", screen.value, event.value);
        reporter.postEvent(eventName, withSessionParams(screen, extra));
    }

    /**
     * Records the screen before sending OPEN_SCREEN, so later next and skip events are reported
     * against it.
     */
    public void switchScreen(Screen screen, Map<String, String> extra) {
        currentScreen = screen;
        reportEvent(screen, AuthEvent.OPEN_SCREEN, withSessionParams(screen, extra));
    }

    /**
     * Sent through reporter.reportEvent under a fixed error event, not built from a screen name,
     * and carries no session parameters.
     */
    public void reportError(AuthError error) {
        Map<String, String> errorParams = new ArrayMap<>();
        errorParams.put("error_code", error.errorCode);
        errorParams.put("error", Log.getStackTraceString(error.exception));
        reporter.reportEvent(AnalyticsEvents.ErrorEvent.showUnknownError, errorParams);
    }

    public void reportNextPressed() {
        HashMap<String, String> params = new HashMap<String, String>();
        reportEvent(currentScreen, AuthEvent.NEXT_PRESSED, params);
    }

    public void reportSuggestAccountRegistration() {
        reportEvent(Screen.SUGGEST_ACCOUNT, AuthEvent.REGISTRATION);
    }

    /**
     * Writes every state field under the keys restoreState reads back.
     */
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt("current_screen", currentScreen.ordinal());
        bundle.putString("session_hash", sessionHash);
        bundle.putBoolean("from_auth_sdk", fromAuthSdk);
        bundle.putBoolean("from_login_repair", fromLoginRepair);
        bundle.putString("background", background);
        return bundle;
    }

    public void reportSocialRegistrationSkip() {
        reportEvent(currentScreen, AuthEvent.SOCIAL_REGISTRATION_SKIP);
    }

    /**
     * Each value becomes the last part of the event name; SOCIAL_AUTH_SUCCESS adds two name
     * segments because its value has a dot.
     */
    public enum AuthEvent {
        OPEN_SCREEN("open"),
        CLOSE_SCREEN("close"),
        BACK_PRESSED("back"),
        NEXT_PRESSED("next"),
        REGISTRATION("create_account"),
        FORGOT_LOGIN("forgot_login"),
        CHANGE_LOGIN("change_login"),
        SOCIAL_AUTH_START("social"),
        SOCIAL_AUTH_SUCCESS("social.success"),
        ACCOUNT_SELECTED("choose_account"),
        ADD_ACCOUNT("add_account"),
        REMOVE_ACCOUNT("remove_account"),
        FORGOT_PASSWORD("forgot_password"),
        RESEND_SMS("send_again"),
        EULA_CLICKED("legal"),
        EXISTING_SUGGESTION_SELECTED("select_account"),
        CONFIDENTIAL_CLICKED("confidential"),
        MONEY_EULA_CLICKED("money_legal"),
        SMS_RETRIEVER_TRIGGERED("get_sms_from_retriever"),
        AUTH_SUCCESS("auth_success"),
        SOCIAL_REGISTRATION_SKIP("social_registration_skip"),
        EXTERNAL_ACTION_AUTH("external_action_auth"),
        EXTERNAL_ACTION_AUTH_SUCCESS("external_action_auth_success"),
        EXTERNAL_ACTION_AUTH_CANCEL("external_action_auth_cancel");

        final String value;

        AuthEvent(String value) {
            this.value = value;
        }
    }

    /**
     * Each value becomes the middle part of the event name, and the declaration order fixes the
     * ordinals saved in state.
     */
    public enum Screen {
        NONE("none"),
        IDENTIFIER("identifier"),
        CAROUSEL("carousel"),
        PASSWORD_ENTRY("password"),
        PASSWORD_CREATION("credentials"),
        PHONE_ENTRY("phone"),
        SMS_CODE_ENTRY("smscode"),
        PERSONAL_INFO_ENTRY("name"),
        CAPTCHA_ENTRY("captcha"),
        SUGGEST_ACCOUNT("accountsuggest"),
        TOTP("totp"),
        RELOGIN("relogin"),
        SOCIAL_REG_USERNAME("social.reg.username"),
        SOCIAL_REG_PHONE("social.reg.phone"),
        SOCIAL_REG_SMSCODE("social.reg.smscode"),
        SOCIAL_REG_CREDENTIALS("social.reg.credentials"),
        BIND_PHONE_NUMBER("bind_phone.number"),
        BIND_PHONE_SMS("bind_phone.sms"),
        EXTERNAL_ACTION("external_action");

        final String value;

        Screen(String value) {
            this.value = value;
        }
    }
}
