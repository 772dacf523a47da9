package com.yandex.strannik.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.api.PassportAutoLoginMode;
import com.yandex.strannik.api.PassportAutoLoginProperties;
import com.yandex.strannik.api.PassportFilter;
import com.yandex.strannik.api.PassportTheme;

/** How an auto-login goes (PassportAutoLoginProperties), carried under "passport-auto-login-properties". */
public final class AutoLoginProperties implements PassportAutoLoginProperties, Parcelable {

    private static final String KEY = "passport-auto-login-properties";

    public static final Companion COMPANION = new Companion();

    @NonNull
    public final FilterParcel filter;

    @NonNull
    private final PassportTheme theme;

    @NonNull
    private final PassportAutoLoginMode mode;

    @Nullable
    private final String message;

    private AutoLoginProperties(@NonNull FilterParcel filter, @NonNull PassportTheme theme,
                                @NonNull PassportAutoLoginMode mode, @Nullable String message) {
        this.filter = filter;
        this.theme = theme;
        this.mode = mode;
        this.message = message;
    }

    @NonNull
    public static AutoLoginProperties from(@NonNull PassportAutoLoginProperties properties) {
        if (properties instanceof AutoLoginProperties) {
            return (AutoLoginProperties) properties;
        }
        return new AutoLoginProperties(FilterParcel.from(properties.getFilter()), properties.getTheme(),
                properties.getMode(), properties.getMessage());
    }

    @NonNull
    public static AutoLoginProperties fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(AutoLoginProperties.class.getClassLoader());
        AutoLoginProperties properties = bundle.getParcelable(KEY);
        if (properties == null) {
            throw new IllegalStateException("No auto-login properties in the bundle");
        }
        return properties;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY, this);
        return bundle;
    }

    @NonNull
    @Override
    public PassportFilter getFilter() {
        return filter;
    }

    @NonNull
    @Override
    public PassportAutoLoginMode getMode() {
        return mode;
    }

    @NonNull
    @Override
    public PassportTheme getTheme() {
        return theme;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(filter, flags);
        dest.writeString(theme.name());
        dest.writeString(mode.name());
        dest.writeString(message);
    }

    public static final Creator<AutoLoginProperties> CREATOR = new Creator<AutoLoginProperties>() {
        @Override
        public AutoLoginProperties createFromParcel(Parcel in) {
            FilterParcel filter = in.readParcelable(AutoLoginProperties.class.getClassLoader());
            return new AutoLoginProperties(filter, PassportTheme.valueOf(in.readString()),
                    PassportAutoLoginMode.valueOf(in.readString()), in.readString());
        }

        @Override
        public AutoLoginProperties[] newArray(int size) {
            return new AutoLoginProperties[size];
        }
    };

    /** The Kotlin-style companion the auto-login screen reads its properties through. */
    public static final class Companion {

        @NonNull
        public static AutoLoginProperties fromBundle(@NonNull Bundle bundle) {
            return AutoLoginProperties.fromBundle(bundle);
        }
    }

    public static final class Builder implements PassportAutoLoginProperties.Builder {

        @NonNull
        private FilterParcel filter = new FilterParcel.Builder().build();

        @NonNull
        private PassportTheme theme = PassportTheme.LIGHT;

        @NonNull
        private PassportAutoLoginMode mode = PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT;

        @Nullable
        private String message;

        @NonNull
        @Override
        public Builder setFilter(@NonNull PassportFilter filter) {
            this.filter = FilterParcel.from(filter);
            return this;
        }

        @NonNull
        @Override
        public Builder setMode(@NonNull PassportAutoLoginMode mode) {
            this.mode = mode;
            return this;
        }

        @NonNull
        @Override
        public Builder setTheme(@NonNull PassportTheme theme) {
            this.theme = theme;
            return this;
        }

        @NonNull
        @Override
        public Builder setMessage(@Nullable String message) {
            this.message = message;
            return this;
        }

        @NonNull
        @Override
        public AutoLoginProperties build() {
            return new AutoLoginProperties(filter, theme, mode, message);
        }
    }
}
