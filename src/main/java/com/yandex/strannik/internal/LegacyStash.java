package com.yandex.strannik.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extra data the old account library kept beside each account (its "legacy stash"): who the
 * account is and its two pin codes.
 */
public final class LegacyStash {

    public final long uidValue;

    @Nullable
    public final String displayName;

    @Nullable
    public final String avatarUrl;

    public final boolean isAvatarEmpty;

    public final boolean hasYandexoidLogin;

    public final boolean isBetaTester;

    @Nullable
    public String diskPinCode;

    @Nullable
    public String mailPinCode;

    public final long timestamp;

    public LegacyStash(long uidValue, @Nullable String displayName, @Nullable String avatarUrl, boolean isAvatarEmpty,
                  boolean hasYandexoidLogin, boolean isBetaTester, @Nullable String diskPinCode,
                  @Nullable String mailPinCode, long timestamp) {
        this.uidValue = uidValue;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.isAvatarEmpty = isAvatarEmpty;
        this.hasYandexoidLogin = hasYandexoidLogin;
        this.isBetaTester = isBetaTester;
        this.diskPinCode = diskPinCode;
        this.mailPinCode = mailPinCode;
        this.timestamp = timestamp;
    }

    @NonNull
    public static LegacyStash parse(@NonNull String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new LegacyStash(object.optLong("uid"), object.optString("display_name", null),
                object.optString("avatar_url", null), object.optBoolean("is_avatar_empty"),
                object.optBoolean("has_yandexoid_login"), object.optBoolean("is_beta_tester"),
                object.optString("disk_pin_code", null), object.optString("mail_pin_code", null),
                object.optLong("timestamp"));
    }

    /** An unreadable or missing body gives an empty one. */
    @NonNull
    public static LegacyStash fromLegacyExtraData(@Nullable String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return parse(json);
            } catch (JSONException e) {
                Logger.warn("LegacyStash", e.getMessage());
            }
        }
        return new LegacyStash(0, null, null, false, false, false, null, null, 0);
    }

    @NonNull
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uidValue);
            object.put("display_name", displayName);
            object.put("avatar_url", avatarUrl);
            object.put("is_avatar_empty", isAvatarEmpty);
            object.put("has_yandexoid_login", hasYandexoidLogin);
            object.put("is_beta_tester", isBetaTester);
            object.put("disk_pin_code", diskPinCode);
            object.put("mail_pin_code", mailPinCode);
            object.put("timestamp", timestamp);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    @NonNull
    public String toJsonString() {
        return toJson().toString();
    }

    /** The body kept as the account's legacy extra data. */
    @NonNull
    public String getKnownCells() {
        return toJsonString();
    }

    @NonNull
    public LegacyStash getStash() {
        return this;
    }
}
