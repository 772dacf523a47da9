package com.yandex.strannik.internal.ui.social.gimap;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MailProviderSettings;

/**
 * What the GIMAP screens have gathered so far: the e-mail, its password, the IMAP and SMTP
 * server settings and the environment the account goes to.
 */
public final class GimapTrack implements Parcelable {

    @Nullable
    public final String email;

    @Nullable
    public final String password;

    @NonNull
    public final ServerSettings imapSettings;

    @NonNull
    public final ServerSettings smtpSettings;

    @NonNull
    public final Environment environment;

    public GimapTrack(@Nullable String email, @Nullable String password, @NonNull ServerSettings imapSettings,
                      @NonNull ServerSettings smtpSettings, @NonNull Environment environment) {
        this.email = email;
        this.password = password;
        this.imapSettings = imapSettings;
        this.smtpSettings = smtpSettings;
        this.environment = environment;
    }

    /** A copy with the given fields; each bit of mask keeps the old value of one field, in order. */
    @NonNull
    public static GimapTrack copy$default(@NonNull GimapTrack track, String email, String password,
                                          ServerSettings imapSettings, ServerSettings smtpSettings,
                                          Environment environment, int mask) {
        return new GimapTrack(
                (mask & 1) != 0 ? track.email : email,
                (mask & 2) != 0 ? track.password : password,
                (mask & 4) != 0 ? track.imapSettings : imapSettings,
                (mask & 8) != 0 ? track.smtpSettings : smtpSettings,
                (mask & 16) != 0 ? track.environment : environment);
    }

    /** The part of an address after its last '@', or null without one. */
    @Nullable
    public static String extractDomain(@Nullable String email) {
        if (email == null) {
            return null;
        }
        int at = email.lastIndexOf('@');
        return at < 0 ? null : email.substring(at + 1);
    }

    /** Both servers are set up, so the account is signed in with the full server settings. */
    public boolean isTokenAuth() {
        return email != null && imapSettings.isComplete() && smtpSettings.isComplete();
    }

    /** The full server settings the backend signs in with. */
    @NonNull
    public MailProviderSettings getToken() {
        return new MailProviderSettings(email, imapSettings.login, imapSettings.password, imapSettings.host,
                imapSettings.port, Boolean.TRUE.equals(imapSettings.ssl), smtpSettings.login,
                smtpSettings.password, smtpSettings.host, smtpSettings.port, Boolean.TRUE.equals(smtpSettings.ssl));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(password);
        dest.writeParcelable(imapSettings, flags);
        dest.writeParcelable(smtpSettings, flags);
        dest.writeInt(environment.getInteger());
    }

    public static final Creator<GimapTrack> CREATOR = new Creator<GimapTrack>() {
        @Override
        public GimapTrack createFromParcel(Parcel in) {
            ClassLoader loader = ServerSettings.class.getClassLoader();
            return new GimapTrack(in.readString(), in.readString(), (ServerSettings) in.readParcelable(loader),
                    (ServerSettings) in.readParcelable(loader), Environment.fromInteger(in.readInt()));
        }

        @Override
        public GimapTrack[] newArray(int size) {
            return new GimapTrack[size];
        }
    };
}
