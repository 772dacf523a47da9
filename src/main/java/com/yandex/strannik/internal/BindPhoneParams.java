package com.yandex.strannik.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.api.PassportBindPhoneProperties;
import com.yandex.strannik.api.PassportTheme;

/**
 * What an app asks of the phone binding screens: the account, the number to prefill and whether
 * the user may change it, and their theme.
 */
public final class BindPhoneParams implements PassportBindPhoneProperties, ThemeProvider, Parcelable {

    @NonNull
    public final Uid uid;
    @Nullable
    private final String phoneNumber;
    private final boolean phoneEditable;
    @NonNull
    private final PassportTheme theme;

    public BindPhoneParams(@NonNull Uid uid, @Nullable String phoneNumber, boolean phoneEditable, @NonNull PassportTheme theme) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.phoneEditable = phoneEditable;
        this.theme = theme;
    }

    @NonNull
    @Override
    public Uid getUid() {
        return uid;
    }

    @Nullable
    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean isPhoneEditable() {
        return phoneEditable;
    }

    @NonNull
    @Override
    public PassportTheme getTheme() {
        return theme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        uid.writeToParcel(parcel, flags);
        parcel.writeString(phoneNumber);
        parcel.writeInt(phoneEditable ? 1 : 0);
        parcel.writeString(theme.name());
    }

    public static final Creator<BindPhoneParams> CREATOR = new Creator<BindPhoneParams>() {
        @Override
        public BindPhoneParams createFromParcel(Parcel in) {
            return new BindPhoneParams(Uid.CREATOR.createFromParcel(in), in.readString(), in.readInt() != 0,
                    PassportTheme.valueOf(in.readString()));
        }

        @Override
        public BindPhoneParams[] newArray(int size) {
            return new BindPhoneParams[size];
        }
    };
}
