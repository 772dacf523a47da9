package com.yandex.strannik.internal.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.yandex.strannik.internal.AuthRequest;

import java.util.Map;

/** What the library tells the backend about the device and the app asking, on most requests. */
public class AccountActions {

    @NonNull
    private final Context context;

    @NonNull
    private final AuthRequest authRequest;

    public AccountActions(@NonNull Context context, @NonNull AuthRequest authRequest) {
        this.context = context;
        this.authRequest = authRequest;
    }

    @NonNull
    public DiagnosticInfo getDeviceInfo() {
        return DiagnosticInfo.create("android", getAppVersion(),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                Build.MANUFACTURER, Build.MODEL, null);
    }

    /**
     * The analytics fields; the id and version of the app asking replace this app's own when
     * given.
     */
    @NonNull
    public Map<String, String> getAnalyticsParams(@Nullable String applicationId, @Nullable String applicationVersion) {
        DiagnosticInfo info = getDeviceInfo();
        Map<String, String> params = new ArrayMap<>();
        params.put("app_platform", info.platform);
        params.put("app_id", applicationId != null ? applicationId : context.getPackageName());
        params.put("app_version_name", applicationVersion != null ? applicationVersion : info.appVersion);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("device_id", info.deviceId);
        params.put("clid", authRequest.getApplicationClid());
        return params;
    }

    @Nullable
    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
