/*
 * Holds a radio account's identity strings, a service availability flag and the server's now
 * timestamp. NONE is a placeholder with empty strings and a fixed text form.
 */
package ru.yandex.radio.auth.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RadioAccount {

    /**
     * NONE is an anonymous subclass, so the getClass check in equals makes it unequal to every
     * plain RadioAccount. This holds even for one with the same empty strings and serviceAvailable
     * true.
     */
    public static final RadioAccount NONE = new RadioAccount() {
        @Override
        public final String toString() {
            return "NoneYandexAccount";
        }
    };

    @SerializedName("now")
    public final Date serverNow;

    @SerializedName("uid")
    public final String uid;

    @SerializedName("login")
    public final String login;

    @SerializedName("fullName")
    public final String fullName;

    @SerializedName("displayName")
    public final String displayName;

    @SerializedName("serviceAvailable")
    public final boolean serviceAvailable;

    /**
     * The placeholder reports the service as available and takes serverNow from the moment NONE is
     * created.
     */
    private RadioAccount() {
        this.serverNow = new Date();
        this.uid = "";
        this.login = "";
        this.fullName = "";
        this.displayName = "";
        this.serviceAvailable = true;
    }

    public RadioAccount(Date serverNow, String uid, String login, String fullName,
                        String displayName, boolean serviceAvailable) {
        this.serverNow = serverNow;
        this.uid = uid;
        this.login = login;
        this.fullName = fullName;
        this.displayName = displayName;
        this.serviceAvailable = serviceAvailable;
    }

    /**
     * serverNow is left out of equals and hashCode, so two reports of the same account made at
     * different times compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RadioAccount account = (RadioAccount) o;

        if (serviceAvailable != account.serviceAvailable) return false;
        if (!uid.equals(account.uid)) return false;
        if (!login.equals(account.login)) return false;
        if (!fullName.equals(account.fullName)) return false;
        return displayName.equals(account.displayName);

    }

    @Override
    public int hashCode() {
        int result = uid.hashCode();
        result = 31 * result + login.hashCode();
        result = 31 * result + fullName.hashCode();
        result = 31 * result + displayName.hashCode();
        result = 31 * result + (serviceAvailable ? 1 : 0);
        return result;
    }

    /**
     * This text form also omits serverNow; NONE overrides it with a fixed label.
     */
    @Override
    public String toString() {
        return "YandexAccount{" +
                "uid='" + uid + '\'' +
                ", login='" + login + '\'' +
                ", serviceAvailable=" + serviceAvailable +
                ", fullName='" + fullName + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
