package com.yandex.strannik.internal.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.yandex.strannik.api.PassportAutoLoginMode;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.core.announcing.Announcement;
import com.yandex.strannik.internal.push.PushPayload;

import java.util.Map;

/** The library's analytics events, each with its parameters, sent through the analytics reporter. */
public class EventReporter {

    /** How an auto-login attempt ended. */
    public enum AutoLoginResult {
        SUCCESS,
        FAIL,
        EMPTY
    }

    @NonNull
    public final AnalyticsReporter analyticsTracker;

    @Nullable
    private SocialConfiguration social;

    public EventReporter(@NonNull AnalyticsReporter analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    /** The provider's code with an "mailish_" prefix for mail providers, for event parameters. */
    @NonNull
    public static String providerName(@NonNull String code, boolean isMailish) {
        return isMailish ? "mailish_" + code : code;
    }

    @NonNull
    public static String getSocialSubtype(@NonNull String code, boolean isMailish) {
        return providerName(code, isMailish);
    }

    @NonNull
    public static Map<String, String> buildSocialParams(@NonNull SocialConfiguration configuration) {
        Map<String, String> params = new ArrayMap<>();
        params.put("subtype", getSocialSubtype(configuration.getCode(),
                configuration.type != SocialConfiguration.AuthType.SOCIAL));
        return params;
    }

    /** The social provider the next events are about. */
    public void setSocial(@Nullable SocialConfiguration social) {
        this.social = social;
    }

    public void reportStart(@NonNull SocialConfiguration configuration) {
        setSocial(configuration);
        analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.SocialAuthEvent.showActivity, buildSocialParams(configuration));
    }

    public void report(@NonNull String event, long uid, @NonNull String status) {
        Map<String, String> params = new ArrayMap<>();
        params.put("event", event);
        params.put("uid", String.valueOf(uid));
        params.put("status", status);
        analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.saveModernAccount, params);
    }

    public void reportAccount(@NonNull MasterAccount account, boolean success) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", String.valueOf(account.getUid().getValue()));
        params.put("success", Boolean.toString(success));
        analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.returnAccount, params);
    }

    public void reportCurrentAccountChanged(@Nullable MasterAccount account) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", account == null ? "" : String.valueOf(account.getUid().getValue()));
        analyticsTracker.reportEvent(AnalyticsEvents.CarouselEvent.chooseAccount, params);
    }

    public void reportCancel() {
        Map<String, String> params = new ArrayMap<>();
        if (social != null) {
            params.putAll(buildSocialParams(social));
        }
        analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.cancel, params);
    }

    public void reportTokenDropped(@Nullable Uid uid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", uid == null ? "" : String.valueOf(uid.getValue()));
        analyticsTracker.reportEvent(AnalyticsEvents.CoreEvent.invalidate, params);
    }

    public void reportAutoLoginStarted(@NonNull PassportAutoLoginMode mode) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mode", mode.name());
        analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.start, params);
    }

    public void reportAutoLoginResult(@NonNull PassportAutoLoginMode mode, @NonNull AutoLoginResult result) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mode", mode.name());
        params.put("result", result.name());
        analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.finish, params);
    }

    public void reportAutoLoginByUid(boolean success) {
        Map<String, String> params = new ArrayMap<>();
        params.put("success", Boolean.toString(success));
        analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.finish, params);
    }

    public void reportRelink(boolean success) {
        Map<String, String> params = new ArrayMap<>();
        params.put("success", Boolean.toString(success));
        analyticsTracker.reportEvent(AnalyticsEvents.LinkageEvent.methodLink, params);
    }

    public void reportUnlink(boolean success) {
        Map<String, String> params = new ArrayMap<>();
        params.put("success", Boolean.toString(success));
        analyticsTracker.reportEvent(AnalyticsEvents.LinkageEvent.methodCancel, params);
    }

    public void reportAnnouncement(@NonNull Announcement announcement) {
        Map<String, String> params = new ArrayMap<>();
        params.put("action", announcement.action);
        params.put("reason", announcement.reason);
        analyticsTracker.reportEvent(AnalyticsEvents.CoreEvent.announcementSent, params);
    }

    public void reportSuspiciousEnterPush(@NonNull PushPayload push) {
        Map<String, String> params = new ArrayMap<>();
        params.put("push_id", push.pushId);
        params.put("uid", String.valueOf(push.uid.getValue()));
        analyticsTracker.reportEvent(AnalyticsEvents.SecurePushEvent.getPush, params);
    }

    public void reportSsoEvent(@NonNull String packageName, @NonNull AnalyticsEvents.SsoEvent event) {
        Map<String, String> params = new ArrayMap<>();
        params.put("remote_package_name", packageName);
        analyticsTracker.reportEvent(event, params);
    }

    public void reportSsoError(@NonNull Throwable error, @NonNull String packageName,
                               @NonNull AnalyticsEvents.SsoEvent event) {
        Map<String, String> params = new ArrayMap<>();
        params.put("remote_package_name", packageName);
        params.put("error", String.valueOf(error.getMessage()));
        analyticsTracker.reportEvent(event, params);
    }

    /** A backend error code or other message. */
    public void reportError(@NonNull String error) {
        Map<String, String> params = new ArrayMap<>();
        params.put("error", error);
        analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.authFail, params);
    }

    public void reportError(@NonNull Throwable error) {
        reportError(String.valueOf(error.getMessage()));
    }

    public void reportError(@NonNull SocialConfiguration configuration, @NonNull Throwable error) {
        Map<String, String> params = buildSocialParams(configuration);
        params.put("error", String.valueOf(error.getMessage()));
        analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.SocialAuthEvent.failed, params);
    }
}
