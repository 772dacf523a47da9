package com.yandex.strannik.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Uid;

/**
 * The library's settings: the current account, auto-login refusals, per-account and global
 * flags, and the key master tokens are encrypted with.
 */
public class PreferencesHelper {

    @NonNull
    public final SharedPreferences preferences;

    public PreferencesHelper(@NonNull Context context) {
        this.preferences = context.getSharedPreferences("yandex_am_storage", Context.MODE_PRIVATE);
    }

    @Nullable
    public Uid getCurrentUid() {
        return Uid.fromString(preferences.getString("current_account_uid", null));
    }

    /** The name an older version kept as the current account. */
    @Nullable
    public String getCurrentAccountName() {
        return preferences.getString("current_account_name", null);
    }

    public void setCurrentUid(@NonNull Uid uid) {
        preferences.edit()
                .putString("current_account_uid", uid.toSerializedString())
                .remove("current_account_name")
                .apply();
    }

    public void clearCurrentAccount() {
        preferences.edit().remove("current_account_uid").remove("current_account_name").apply();
    }

    public boolean isAutoLoginDisabled(@NonNull Uid uid) {
        return preferences.getBoolean("auto_login_disabled_" + uid.toSerializedString(), false);
    }

    public void setAutoLoginDisabled(@NonNull Uid uid, boolean disabled) {
        preferences.edit().putBoolean("auto_login_disabled_" + uid.toSerializedString(), disabled).apply();
    }

    public void setAutoLoginAccountsDisabled(boolean disabled) {
        preferences.edit().putBoolean("auto_login_accounts_disabled", disabled).apply();
    }

    public void setUserFlag(@NonNull Uid uid, boolean flag) {
        preferences.edit().putBoolean("user_flag_" + uid.toSerializedString(), flag).apply();
    }

    public boolean hasAccount(@NonNull Uid uid) {
        return preferences.getBoolean("user_flag_" + uid.toSerializedString(), false);
    }

    /** Whether auto-login from Smart Lock is turned off. */
    public void setMasterFlag(boolean flag) {
        preferences.edit().putBoolean("auto_login_from_smartlock_disabled", flag).apply();
    }

    public boolean getMasterFlag() {
        return preferences.getBoolean("auto_login_from_smartlock_disabled", false);
    }

    /** The library version that last ran, as VersionUtil gives it. */
    public void setLatestPassportVersion(int version) {
        preferences.edit().putInt("latest_passport_version", version).apply();
    }

    @Nullable
    public String getMasterTokenCipherKey() {
        return preferences.getString("master_token_cipher_key", null);
    }

    public void setMasterTokenCipherKey(@NonNull String key) {
        preferences.edit().putString("master_token_cipher_key", key).apply();
    }
}
