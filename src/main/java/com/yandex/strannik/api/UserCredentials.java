/*
 * Holds a login, password and environment as an immutable value that can travel in a Parcel, with
 * equality over all three fields.
 */
package com.yandex.strannik.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.strannik.internal.Environment;

/**
 * Container for user credentials (i.e. login and password)
 */
public class UserCredentials implements Parcelable {

    /**
     * Android rebuilds instances through CREATOR, which delegates to the Parcel constructor below.
     */
    public static final Creator<UserCredentials> CREATOR = new Creator<UserCredentials>() {
        @Override
        public UserCredentials createFromParcel(Parcel source) {
            return new UserCredentials(source);
        }

        @Override
        public UserCredentials[] newArray(int size) {
            return new UserCredentials[size];
        }
    };

    private final String login;
    private final String password;
    private final Environment environment;

    public UserCredentials(Environment environment, String login, String password) {
        this.login = login;
        this.password = password;
        this.environment = environment;
    }

    /**
     * Reads in the same order writeToParcel writes: login, password, then the environment as its
     * integer code. Changing one order without the other mixes up the values.
     */
    protected UserCredentials(Parcel in) {
        login = in.readString();
        password = in.readString();
        environment = Environment.fromInteger(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(login);
        dest.writeString(password);
        // The environment must be non-null here, since getInteger is called on it.
        dest.writeInt(environment.getInteger());
    }

    public Environment getEnvironment() {
        return environment;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int hashCode() {
        // Every field must be non-null, because hashCode and equals dereference all three
        // directly. The result is (31 * login hash + password hash) * 31 + environment hash.
        int result = login.hashCode();
        result = 31 * result + password.hashCode();
        result = 31 * result + environment.hashCode();
        return result;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means an instance of a subclass never equals a UserCredentials, even
        // when all three fields match.
        if (o == null || getClass() != o.getClass()) return false;

        UserCredentials that = (UserCredentials) o;

        if (!login.equals(that.login)) return false;
        if (!password.equals(that.password)) return false;
        return environment.equals(that.environment);

    }
}
