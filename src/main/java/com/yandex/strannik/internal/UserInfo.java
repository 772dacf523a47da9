package com.yandex.strannik.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the backend tells about an account (its user info request, and the same fields inside the
 * token responses), with when it was fetched and its ETag. Kept in AccountManager as the raw
 * JSON ("user info body") plus a meta string made by makeETag.
 */
public final class UserInfo {

    @NonNull
    public final String body;

    public final long uidValue;

    @NonNull
    public final String displayName;

    @Nullable
    public final String normalizedDisplayLogin;

    public final int primaryAliasType;

    @Nullable
    public final String nativeDefaultEmail;

    @Nullable
    public final String avatarUrl;

    public final boolean isAvatarEmpty;

    @Nullable
    public final String socialProviderCode;

    @Nullable
    public final String firstName;

    @Nullable
    public final String lastName;

    @Nullable
    public final String birthday;

    public final boolean isBetaTester;

    private final boolean yandexoidLogin;

    /** Seconds since the epoch when the data was fetched. */
    public final int retrievalTime;

    @Nullable
    public final String eTag;

    private UserInfo(@NonNull String body, @NonNull JSONObject json, int retrievalTime, @Nullable String eTag) throws JSONException {
        this.body = body;
        this.uidValue = json.getLong("uid");
        this.displayName = json.getString("display_name");
        this.normalizedDisplayLogin = optString(json, "normalized_display_login");
        this.primaryAliasType = json.getInt("primary_alias_type");
        this.nativeDefaultEmail = optString(json, "native_default_email");
        this.avatarUrl = optString(json, "avatar_url");
        this.isAvatarEmpty = json.optBoolean("is_avatar_empty");
        this.socialProviderCode = optString(json, "social_provider");
        this.firstName = optString(json, "firstname");
        this.lastName = optString(json, "lastname");
        this.birthday = optString(json, "birthday");
        this.isBetaTester = json.optBoolean("is_beta_tester");
        this.yandexoidLogin = json.has("yandexoid_login");
        this.retrievalTime = retrievalTime;
        this.eTag = eTag;
    }

    @Nullable
    private static String optString(@NonNull JSONObject json, @NonNull String name) {
        return json.isNull(name) ? null : json.optString(name, null);
    }

    /** A response just received: fetched now, with the response's ETag. */
    @NonNull
    public static UserInfo fromJson(@NonNull JSONObject json, @NonNull String body, @NonNull CredentialsStore clock,
                                    @Nullable String eTag) throws JSONException {
        return new UserInfo(body, json, CredentialsStore.currentTimeSeconds(), eTag);
    }

    /**
     * Reads a body with the meta string makeETag made; a null meta means the body was fetched
     * just now and has no ETag.
     */
    @NonNull
    public static UserInfo parseWithETag(@NonNull String body, @Nullable String meta) throws JSONException {
        int retrievalTime = CredentialsStore.currentTimeSeconds();
        String eTag = null;
        if (meta != null) {
            JSONObject metaJson = new JSONObject(meta);
            retrievalTime = metaJson.getInt("retrieval_time");
            eTag = optString(metaJson, "etag");
        }
        return new UserInfo(body, new JSONObject(body), retrievalTime, eTag);
    }

    @NonNull
    public static String makeETag(int retrievalTime, @Nullable String eTag) {
        try {
            JSONObject meta = new JSONObject();
            meta.put("retrieval_time", retrievalTime);
            meta.put("etag", eTag == null ? JSONObject.NULL : eTag);
            return meta.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean hasYandexoidLogin() {
        return yandexoidLogin;
    }

    @NonNull
    public String toJsonString() {
        return body;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserInfo && ((UserInfo) o).body.equals(body);
    }

    @Override
    public int hashCode() {
        return body.hashCode();
    }

    /** The static members under the name some callers use. */
    public static final class UserInfoFactory {

        @NonNull
        public static String makeETag(int retrievalTime, @Nullable String eTag) {
            return UserInfo.makeETag(retrievalTime, eTag);
        }
    }
}
