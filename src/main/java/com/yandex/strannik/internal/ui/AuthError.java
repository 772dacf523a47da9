package com.yandex.strannik.internal.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** An error a sign-in screen shows: the backend's or the library's error code, and its cause. */
public final class AuthError implements Parcelable {

    @NonNull
    public final String errorCode;

    @Nullable
    public final Throwable exception;

    public AuthError(@NonNull String errorCode, @Nullable Throwable exception) {
        this.errorCode = errorCode;
        this.exception = exception;
    }

    public AuthError(@NonNull String errorCode) {
        this(errorCode, (Throwable) null);
    }

    /** The code with no cause, as the screens' Kotlin code wrote it. */
    public AuthError(@NonNull String errorCode, byte noCause) {
        this(errorCode, (Throwable) null);
    }

    @NonNull
    @Override
    public String toString() {
        return "AuthError{" + errorCode + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorCode);
        dest.writeSerializable(exception);
    }

    public static final Creator<AuthError> CREATOR = new Creator<AuthError>() {
        @Override
        public AuthError createFromParcel(Parcel in) {
            return new AuthError(in.readString(), (Throwable) in.readSerializable());
        }

        @Override
        public AuthError[] newArray(int size) {
            return new AuthError[size];
        }
    };
}
