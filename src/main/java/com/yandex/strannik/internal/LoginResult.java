package com.yandex.strannik.internal;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A web login's result: the session cookies a passport page set and the page's address. The web
 * view hands it back under "webview-result".
 */
public final class LoginResult implements Parcelable {

    @NonNull
    public final Environment environment;

    @Nullable
    private final String sessionId;

    @Nullable
    private final String sslSessionId;

    @NonNull
    private final String url;

    public LoginResult(@NonNull Environment environment, @Nullable String sessionId, @Nullable String sslSessionId,
                       @NonNull String url) {
        this.environment = environment;
        this.sessionId = sessionId;
        this.sslSessionId = sslSessionId;
        this.url = url;
    }

    public LoginResult(@NonNull Environment environment, @Nullable String sessionId, @NonNull String url) {
        this(environment, sessionId, null, url);
    }

    @NonNull
    public static LoginResult from(@NonNull Intent data) {
        LoginResult result = data.getParcelableExtra("webview-result");
        if (result == null) {
            throw new IllegalStateException("No login result");
        }
        return result;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    public String getSslSessionId() {
        return sslSessionId;
    }

    /** The address of the page the web login ended on. */
    @NonNull
    public String getUrl() {
        return url;
    }

    /** The page's host with its scheme, as the cookies' owner. */
    @NonNull
    public String getHost() {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost();
    }

    @Nullable
    public String getClientHost() {
        return Uri.parse(url).getHost();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(environment.getInteger());
        dest.writeString(sessionId);
        dest.writeString(sslSessionId);
        dest.writeString(url);
    }

    public static final Creator<LoginResult> CREATOR = new Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel in) {
            return new LoginResult(Environment.fromInteger(in.readInt()), in.readString(), in.readString(),
                    in.readString());
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };
}
