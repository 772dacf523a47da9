package com.yandex.strannik.internal.support;

import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.core.accounts.AccountHelper;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** What support is sent when asked: the app, the device, and the accounts (without their tokens). */
public class DebugInfoProvider {

    @NonNull
    private final String packageName;

    @NonNull
    private final PackageManager packageManager;

    @NonNull
    private final AccountActions accountActions;

    @NonNull
    private final AccountsMigrator accountsMigrator;

    public DebugInfoProvider(@NonNull String packageName, @NonNull PackageManager packageManager,
                             @NonNull ContentResolver contentResolver, @NonNull AccountActions accountActions,
                             @NonNull AccountHelper accountHelper, @NonNull AccountsMigrator accountsMigrator) {
        this.packageName = packageName;
        this.packageManager = packageManager;
        this.accountActions = accountActions;
        this.accountsMigrator = accountsMigrator;
    }

    /** What the first diagnostics dialog shows: the app and its version. */
    @NonNull
    public String getMessage() {
        String version;
        try {
            version = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return packageName + " " + version + ", Android " + Build.VERSION.RELEASE;
    }

    @NonNull
    public String getDebugInfo() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("package", packageName);
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            info.put("version_name", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            info.put("version_name", JSONObject.NULL);
        }
        info.put("android", Build.VERSION.RELEASE);
        for (Map.Entry<String, String> entry : accountActions.getAnalyticsParams(null, null).entrySet()) {
            info.put(entry.getKey(), entry.getValue());
        }
        JSONArray accounts = new JSONArray();
        for (MasterAccount account : accountsMigrator.migrateAndGetAccounts().getAccounts()) {
            JSONObject item = new JSONObject();
            item.put("uid", account.getUid().toSerializedString());
            item.put("name", account.getPrimaryDisplayName());
            item.put("authorized", account.getMasterToken().value != null);
            accounts.put(item);
        }
        info.put("accounts", accounts);
        return info.toString(2);
    }
}
