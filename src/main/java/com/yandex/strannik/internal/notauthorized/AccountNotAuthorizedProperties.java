/*
 * Immutable, parcelable set of arguments for the flow shown when an account is not authorized: the
 * account Uid, a PassportTheme, an optional message and the RouterParams used for login.
 * writeToParcel writes the fields in a fixed order (uid, theme name, message, loginProperties),
 * and PropertiesCreator reads them back in that same order. equals and hashCode compare all four
 * fields.
 */
package com.yandex.strannik.internal.notauthorized;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.strannik.api.PassportAccountNotAuthorizedProperties;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.Uid;

import kotlin.jvm.internal.Intrinsics;

public final class AccountNotAuthorizedProperties implements PassportAccountNotAuthorizedProperties, Parcelable {
    public static final Companion Companion = new Companion((byte) 0);
    private final PassportTheme theme;
    private final String message;
    public final Uid uid;
    public final RouterParams loginProperties;

    public static final Creator CREATOR = new PropertiesCreator();

    public static final class PropertiesCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // The arguments are evaluated left to right, so the reads match the write order. The
            // theme comes back as a constant name, and Enum.valueOf throws
            // IllegalArgumentException if that name is not a PassportTheme constant. The message
            // may come back null.
            return new AccountNotAuthorizedProperties(Uid.CREATOR.createFromParcel(in), Enum.valueOf(PassportTheme.class, in.readString()), in.readString(), RouterParams.CREATOR.createFromParcel(in));
        }

        @Override
        public final Object[] newArray(int size) {
            return new AccountNotAuthorizedProperties[size];
        }
    }

    /**
     * Only message is left unchecked, so null is a valid message. The other three parameters throw
     * if null.
     */
    public AccountNotAuthorizedProperties(Uid uid, PassportTheme theme, String message, RouterParams loginProperties) {
        super();
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Intrinsics.checkParameterIsNotNull(theme, "theme");
        Intrinsics.checkParameterIsNotNull(loginProperties, "loginProperties");
        this.uid = uid;
        this.theme = theme;
        this.message = message;
        this.loginProperties = loginProperties;
    }

    @Override
    public final PassportTheme getTheme() {
        return this.theme;
    }

    public final String getMessage() {
        return this.message;
    }

    public int describeContents() {
        // Returns 0 because nothing written needs special marshalling flags such as file
        // descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.uid.writeToParcel(parcel, 0);
        // Stores the enum by name rather than ordinal, so reordering PassportTheme constants does
        // not change the parcel, but renaming one does.
        parcel.writeString(this.theme.name());
        parcel.writeString(this.message);
        this.loginProperties.writeToParcel(parcel, 0);
    }

    public String toString() {
        return "AccountNotAuthorizedProperties(uid=" + this.uid + ", theme=" + this.theme + ", message=" + this.getMessage() + ", loginProperties=" + this.loginProperties + ")";
    }

    public int hashCode() {
        Uid uid = this.uid;
        // Uses the usual 31-multiplier combination over uid, theme, message and loginProperties,
        // with null counted as 0. This keeps it consistent with equals.
        int result = (uid != null ? uid.hashCode() : 0) * 31;
        PassportTheme theme = this.theme;
        int withTheme = (result + (theme != null ? theme.hashCode() : 0)) * 31;
        String message = this.getMessage();
        int withMessage = (withTheme + (message != null ? message.hashCode() : 0)) * 31;
        RouterParams loginProperties = this.loginProperties;
        return withMessage + (loginProperties != null ? loginProperties.hashCode() : 0);
    }

    public boolean equals(Object other) {
        // The same reference returns true at once. A null or foreign type fails the instanceof
        // check and returns false.
        if (this != other) {
            if (other instanceof AccountNotAuthorizedProperties) {
                AccountNotAuthorizedProperties that = (AccountNotAuthorizedProperties)other;
                if (Intrinsics.areEqual(this.uid, that.uid) && Intrinsics.areEqual(this.theme, that.theme) && Intrinsics.areEqual(this.getMessage(), that.getMessage()) && Intrinsics.areEqual(this.loginProperties, that.loginProperties)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
