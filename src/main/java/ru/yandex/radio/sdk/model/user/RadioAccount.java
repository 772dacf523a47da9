package ru.yandex.radio.sdk.model.user;

import com.squareup.moshi.Json;

import java.util.Date;

/**
 * Информация об аккаунте
 */
public class RadioAccount {

    /**
     * пустой аккаунт
     */
    public static final RadioAccount NONE = new RadioAccount() {
        // As an anonymous subclass, NONE has its own class, so equals never matches it against an
        // ordinary RadioAccount, even with identical fields.
        @Override
        public final String toString() {
            return "NoneExampleAccount";
        }
    };
    /**
     * время на сервере (приходит в каждом ответе сервера)
     */
    @Json(name = "now")
    public final Date serverNow;
    /**
     * uid пользователя
     */
    @Json(name = "uid")
    public final String uid;
    /**
     * логин пользователя
     */
    @Json(name = "login")
    public final String login;
    /**
     * полное имя пользователя
     */
    @Json(name = "fullName")
    public final String fullName;
    /**
     * имя для отображения
     */
    @Json(name = "displayName")
    public final String displayName;
    /**
     * пользователю доступен сервис
     */
    @Json(name = "serviceAvailable")
    public final boolean serviceAvailable;
    /**
     * есть ли у текущего пользователя на текущем устройстве станция
     */
    @Json(name = "stationExists")
    public final boolean stationExists;
    /**
     * пустой аккаунт
     */
    private RadioAccount() {
        // serverNow is the device time when NONE is created, not a server time. Empty strings keep
        // equals and hashCode from throwing, and the service counts as available.
        this.serverNow = new Date();
        this.uid = "";
        this.login = "";
        this.fullName = "";
        this.displayName = "";
        this.serviceAvailable = true;
        this.stationExists = false;
    }
    /**
     * @param serverNow время на сервере (приходит в каждом ответе сервера)
     * @param uid       uid пользователя
     * @param login     логин пользователя
     * @param fullName  полное имя пользователя
     * @param displayName       имя для отображения
     * @param serviceAvailable  пользователю доступен сервис
     * @param stationExists     есть ли у текущего пользователя на текущем устройстве станция
     */
    public RadioAccount(Date serverNow, String uid, String login, String fullName, String displayName, boolean serviceAvailable, boolean stationExists) {
        // uid, login, fullName and displayName must not be null, since equals and hashCode call
        // methods on them.
        this.serverNow = serverNow;
        this.uid = uid;
        this.login = login;
        this.fullName = fullName;
        this.displayName = displayName;
        this.serviceAvailable = serviceAvailable;
        this.stationExists = stationExists;
    }

    @Override
    public String toString() {
        return "RadioAccount{" +
                "serverNow=" + serverNow +
                ", uid='" + uid + '\'' +
                ", login='" + login + '\'' +
                ", fullName='" + fullName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", serviceAvailable=" + serviceAvailable +
                ", stationExists=" + stationExists +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RadioAccount that = (RadioAccount) o;

        // serverNow is left out of equals and hashCode, so accounts differing only in server time
        // are equal and hash alike.
        if (serviceAvailable != that.serviceAvailable) return false;
        if (stationExists != that.stationExists) return false;
        if (!uid.equals(that.uid)) return false;
        if (!login.equals(that.login)) return false;
        if  (!fullName.equals(that.fullName)) return false;
        return displayName.equals(that.displayName);
    }

    @Override
    public int hashCode() {
        int result = uid.hashCode();
        result = 31 * result + login.hashCode();
        result = 31 * result + fullName.hashCode();
        result = 31 * result + displayName.hashCode();
        result = 31 * result + (serviceAvailable ? 1 : 0);
        result = 31 * result + (stationExists ? 1 : 0);
        return result;
    }
}
