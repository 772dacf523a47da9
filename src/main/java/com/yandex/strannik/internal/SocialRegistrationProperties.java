/*
 * Carries the options for a social registration: an optional account Uid and an optional message,
 * either of which may be null. Instances come from Builder, from Factory.fromProperties converting
 * any PassportSocialRegistrationProperties, or from a parcel. writeToParcel writes a 1 or 0 flag
 * before the uid, and Creator reads that flag to decide whether a Uid follows before it reads the
 * message.
 */
package com.yandex.strannik.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.strannik.api.PassportSocialRegistrationProperties;
import com.yandex.strannik.api.PassportUid;

import kotlin.jvm.internal.Intrinsics;

/**
 * getUid returns the stored Uid by casting it to PassportUid, so the Uid type must implement that
 * interface.
 */
public final class SocialRegistrationProperties implements Parcelable, PassportSocialRegistrationProperties {
    private final String message;
    public final Uid uid;

    public static final class Builder {
        private Uid uid;
        private String message;

        public Builder() {
        }

        /**
         * Copies both fields from an existing instance, so calling build() with no changes gives
         * an object equal to the original.
         */
        public Builder(SocialRegistrationProperties from) {
            Intrinsics.checkParameterIsNotNull(from, "from");
            this.uid = from.uid;
            this.message = from.getMessage();
        }

        /**
         * Converts the given uid through Uid.factory. There is no setter for message, so it stays
         * null for a Builder made with no argument and keeps the copied value otherwise.
         */
        public final Builder setUid(PassportUid uid) {
            Intrinsics.checkParameterIsNotNull(uid, "uid");
            this.uid = Uid.factory.fromPassportUid(uid);
            return this;
        }

        public final SocialRegistrationProperties build() {
            return new SocialRegistrationProperties(this.uid, this.message);
        }
    }

    public static final class Factory {
        private Factory() {}

        public Factory(byte b) {
            this();
        }

        /**
         * A null uid in the source stays null and is never passed to Uid.factory. The message is
         * copied as returned, including null.
         */
        public static SocialRegistrationProperties fromProperties(PassportSocialRegistrationProperties passportSocialRegistrationProperties) {
            Intrinsics.checkParameterIsNotNull(passportSocialRegistrationProperties, "passportSocialRegistrationProperties");
            PassportUid passportUid = passportSocialRegistrationProperties.getUid();
            Uid uid = null;
            if(passportUid != null) {
                uid = Uid.factory.fromPassportUid(passportUid);
            }
            return new SocialRegistrationProperties(uid, passportSocialRegistrationProperties.getMessage());
        }
    }

    public static final Factory Companion = new Factory((byte) 0);
    public static final class Creator implements android.os.Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // A nonzero flag means a Uid follows, and it is read before the message string,
            // matching the order writeToParcel uses.
            return new SocialRegistrationProperties(parcel.readInt() != 0 ? Uid.CREATOR.createFromParcel(parcel) : null, parcel.readString());
        }

        public final Object[] newArray(int size) {
            return new SocialRegistrationProperties[size];
        }
    }
    public static final Parcelable.Creator CREATOR = new Creator();

    public SocialRegistrationProperties(Uid uid, String message) {
        this.uid = uid;
        this.message = message;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Two instances are equal only when both uid and message match, each compared with a null-safe
     * equality check.
     */
    public final boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof SocialRegistrationProperties) {
                SocialRegistrationProperties cast = (SocialRegistrationProperties) obj;
                if(Intrinsics.areEqual(this.uid, cast.uid)) {
                    return Intrinsics.areEqual(getMessage(), cast.getMessage());
                }
            }
            return false;
        }
        return true;
    }

    public final String getMessage() {
        return this.message;
    }

    public final PassportUid getUid() {
        return (PassportUid) this.uid;
    }

    /**
     * Computes the uid hash times 31 plus the message hash, with a null counting as 0. For
     * example, null uid and null message give 0.
     */
    public final int hashCode() {
        int i = 0;
        int hashCode = (this.uid != null ? this.uid.hashCode() : 0) * 31;
        String message = getMessage();
        if(message != null) {
            i = message.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        return "SocialRegistrationProperties(uid=" + this.uid + ", message=" + getMessage() + ")";
    }

    /**
     * The flag lets a null uid survive a round trip. The message string is written after it in
     * both cases, so the reader always finds the message at the same position.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        if(this.uid != null) {
            parcel.writeInt(1);
            this.uid.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.message);
    }
}
