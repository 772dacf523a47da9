package com.yandex.strannik.internal.ui.social.gimap;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host, SSL flag, password, port and login of one mail server (IMAP or SMTP); a null field is
 * not entered yet.
 */
public final class ServerSettings implements Parcelable {

    public static final class Companion {
        @NonNull
        public ServerSettings empty() {
            return new ServerSettings(null, null, null, null, null);
        }
    }

    public static final Companion Companion = new Companion();

    @Nullable
    public final String host;

    @Nullable
    public final Boolean ssl;

    @Nullable
    public final String password;

    @Nullable
    public final String port;

    @Nullable
    public final String login;

    public ServerSettings(@Nullable String host, @Nullable Boolean ssl, @Nullable String password,
                          @Nullable String port, @Nullable String login) {
        this.host = host;
        this.ssl = ssl;
        this.password = password;
        this.port = port;
        this.login = login;
    }

    /** A copy with the given fields; each bit of mask keeps the old value of one field, in order. */
    @NonNull
    public static ServerSettings copy(@NonNull ServerSettings settings, String host, Boolean ssl, String password,
                                      String port, String login, int mask) {
        return new ServerSettings(
                (mask & 1) != 0 ? settings.host : host,
                (mask & 2) != 0 ? settings.ssl : ssl,
                (mask & 4) != 0 ? settings.password : password,
                (mask & 8) != 0 ? settings.port : port,
                (mask & 16) != 0 ? settings.login : login);
    }

    /** The server's host, port and SSL flag as the backend suggests them. */
    @NonNull
    public ServerSettings applyHint(@NonNull GimapException.ServerHint hint) {
        return new ServerSettings(hint.host, hint.ssl, password, String.valueOf(hint.port), login);
    }

    /** All of host, login and password entered. */
    public boolean isComplete() {
        return host != null && login != null && password != null;
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("host", host);
        json.put("port", port);
        json.put("ssl", ssl);
        json.put("login", login);
        json.put("password", password);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeValue(ssl);
        dest.writeString(password);
        dest.writeString(port);
        dest.writeString(login);
    }

    public static final Creator<ServerSettings> CREATOR = new Creator<ServerSettings>() {
        @Override
        public ServerSettings createFromParcel(Parcel in) {
            return new ServerSettings(in.readString(), (Boolean) in.readValue(Boolean.class.getClassLoader()),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public ServerSettings[] newArray(int size) {
            return new ServerSettings[size];
        }
    };
}
