package com.yandex.strannik.internal.analytics;

import android.os.Build;
import android.text.TextUtils;

import com.yandex.strannik.internal.support.StringUtils;

import java.util.Locale;

/**
 * Immutable set of diagnostic values.
 */
public final class DiagnosticInfo {

    final String platform;

    final String appVersion;

    public final String deviceId;

    final String title;

    final String subtitle;

    final String details;

    private DiagnosticInfo(String platform, String appVersion,
                           String deviceId,
                           String title, String subtitle, String details) {
        this.platform = platform;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.title = title;
        this.subtitle = subtitle;
        this.details = details;
    }

    /**
     * Compose an instance of {@code DiagnosticInfo} class; empty optional values become {@code null}.
     *
     * @return an instance of {@code DiagnosticInfo} class
     */
    static DiagnosticInfo create(
        String platform,
        String appVersion,
        String deviceId,
        String title,
        String subtitle,
        String details) {

        // Only platform and title are stored as given, so they may still be empty. The other four
        // become null when empty, so readers should test them for null rather than for "".
        return new DiagnosticInfo(
                platform,
                StringUtils.nullIfEmpty(appVersion),
                StringUtils.nullIfEmpty(deviceId),
                title,
                StringUtils.nullIfEmpty(subtitle),
                StringUtils.nullIfEmpty(details));
    }

    /**
     * Builds a label such as "Android 11 (REL)" from the release and codename. Locale.US keeps the
     * text the same whatever the device locale is.
     */
    static String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        String codename = Build.VERSION.CODENAME;

        return String.format(Locale.US, "Android %s (%s)", release, codename);
    }

    /**
     * Compose and return display name which contain both title and subtitle fields.
     *
     * @return The display name, the title followed by the subtitle if there is one
     */
    final String getDisplayName() {
        // Subtitle is appended after one space only when it is non-empty, so a title "Phone" with
        // subtitle "Pro" gives "Phone Pro", and with no subtitle it gives "Phone".
        String displayName = title;

        if (!TextUtils.isEmpty(subtitle)) {
            displayName = displayName + " " + subtitle;
        }

        return displayName;
    }
}
