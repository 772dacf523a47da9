package com.yandex.strannik.internal.ui.domik;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.Uid;

/**
 * The state of one login by identifier: what the user typed (login or phone, password, captcha
 * answer), the backend's track and, once known, the account. Each with...() call returns a new
 * track that keeps all other fields.
 */
public final class AuthTrack extends BaseTrack implements Parcelable {

    @NonNull
    public final RouterParams properties;
    @Nullable
    public final String source;
    @Nullable
    public final String login;
    @Nullable
    public final String password;
    /** The phone number typed in place of a login. */
    @Nullable
    public final String phoneNumber;
    @Nullable
    public final String trackId;
    @Nullable
    public final Uid uid;
    @Nullable
    public final String accountType;
    /** The step the next submit answers, e.g. "captcha". */
    @Nullable
    public final String step;
    /** A token the backend issued up front; login finishes with it and no password. */
    @Nullable
    public final String pendingToken;

    public AuthTrack(@NonNull RouterParams properties, @Nullable String source, @Nullable String login,
                     @Nullable String password, @Nullable String phoneNumber, @Nullable String trackId,
                     @Nullable Uid uid, @Nullable String accountType) {
        this(properties, source, login, password, phoneNumber, trackId, uid, accountType, null, null);
    }

    private AuthTrack(@NonNull RouterParams properties, @Nullable String source, @Nullable String login,
                      @Nullable String password, @Nullable String phoneNumber, @Nullable String trackId,
                      @Nullable Uid uid, @Nullable String accountType, @Nullable String step,
                      @Nullable String pendingToken) {
        super(properties, trackId, login, password, phoneNumber);
        this.properties = properties;
        this.source = source;
        this.login = login;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.trackId = trackId;
        this.uid = uid;
        this.accountType = accountType;
        this.step = step;
        this.pendingToken = pendingToken;
    }

    @NonNull
    public static AuthTrack fromProperties(@NonNull RouterParams properties) {
        return new AuthTrack(properties, null, null, null, null, null, null, null);
    }

    @NonNull
    public AuthTrack withLogin(@Nullable String login) {
        return new AuthTrack(properties, source, login, password, phoneNumber, trackId, uid, accountType, step, pendingToken);
    }

    @NonNull
    public AuthTrack withPassword(@Nullable String password) {
        return new AuthTrack(properties, source, login, password, phoneNumber, trackId, uid, accountType, step, pendingToken);
    }

    @NonNull
    public AuthTrack withTrackId(@Nullable String trackId) {
        return new AuthTrack(properties, source, login, password, phoneNumber, trackId, uid, accountType, step, pendingToken);
    }

    @NonNull
    public AuthTrack withSource(@Nullable String source) {
        return new AuthTrack(properties, source, login, password, phoneNumber, trackId, uid, accountType, step, pendingToken);
    }

    @NonNull
    public AuthTrack withStep(@Nullable String step) {
        return new AuthTrack(properties, source, login, password, phoneNumber, trackId, uid, accountType, step, pendingToken);
    }

    @NonNull
    @Override
    public Environment getUid() {
        return properties.filter.environment;
    }

    /** What the user signs in with: the login, else the phone number. */
    @Nullable
    public String getIdentifier() {
        return login != null ? login : phoneNumber;
    }

    /** The identifier as the user typed it for display: the login; a phone is formatted instead. */
    @Nullable
    public String getDisplayIdentifier() {
        return login;
    }

    @Nullable
    public String getLogin() {
        return login;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    @Nullable
    @Override
    public String getTrackId() {
        return trackId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(properties, flags);
        out.writeString(source);
        out.writeString(login);
        out.writeString(password);
        out.writeString(phoneNumber);
        out.writeString(trackId);
        out.writeParcelable(uid, flags);
        out.writeString(accountType);
        out.writeString(step);
        out.writeString(pendingToken);
    }

    public static final Parcelable.Creator<AuthTrack> CREATOR = new Parcelable.Creator<AuthTrack>() {
        @Override
        public AuthTrack createFromParcel(Parcel in) {
            ClassLoader loader = AuthTrack.class.getClassLoader();
            return new AuthTrack(in.<RouterParams>readParcelable(loader), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.<Uid>readParcelable(loader),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public AuthTrack[] newArray(int size) {
            return new AuthTrack[size];
        }
    };
}
