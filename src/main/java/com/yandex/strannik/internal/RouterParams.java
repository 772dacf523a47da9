package com.yandex.strannik.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.api.PassportAnimationTheme;
import com.yandex.strannik.api.PassportBindPhoneProperties;
import com.yandex.strannik.api.PassportFilter;
import com.yandex.strannik.api.PassportLoginProperties;
import com.yandex.strannik.api.PassportSocialConfiguration;
import com.yandex.strannik.api.PassportSocialRegistrationProperties;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.api.PassportUid;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.internal.model.ParcelableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * What a sign-in asks for (PassportLoginProperties): the accounts it may pick from, a preselected
 * account or login, the screens' theme and look, and which paths it takes. Carried in the
 * screens' intents under "passport-login-properties".
 */
public final class RouterParams implements PassportLoginProperties, ThemeProvider, Parcelable {

    private static final String KEY = "passport-login-properties";

    @NonNull
    public final FilterParcel filter;

    @NonNull
    public final PassportTheme theme;

    @Nullable
    public final PassportAnimationTheme animationTheme;

    @Nullable
    public final Uid selectedUid;

    @Nullable
    public final String selectedAccountName;

    @Nullable
    public final String loginHint;

    @NonNull
    public final VisualProperties visualProperties;

    @Nullable
    public final PassportSocialConfiguration socialConfiguration;

    @Nullable
    public final SocialRegistrationProperties socialRegistrationProperties;

    private final boolean registrationOnlyRequired;

    private final boolean additionOnlyRequired;

    /** The sign-in was started by another app's request (its auth screens). */
    public final boolean fromAuthSdk;

    /** An account to sign in to again, when the sign-in is a relogin. */
    @Nullable
    public final ParcelableValue reloginProperties;

    /** What another app's sign-in request carries; its value is null for other sign-ins. */
    @NonNull
    public final ParcelableValue authSdkParams;

    /** Login and password to fill in, from a failed auto-login. */
    @Nullable
    public final UserCredentials credentials;

    @NonNull
    public final Map<String, String> analyticsParams;

    private RouterParams(@NonNull Builder builder) {
        this.filter = builder.filter;
        this.theme = builder.theme;
        this.animationTheme = builder.animationTheme;
        this.selectedUid = builder.selectedUid;
        this.selectedAccountName = builder.selectedAccountName;
        this.loginHint = builder.loginHint;
        this.visualProperties = builder.visualProperties;
        this.socialConfiguration = builder.socialConfiguration;
        this.socialRegistrationProperties = builder.socialRegistrationProperties;
        this.registrationOnlyRequired = builder.registrationOnlyRequired;
        this.additionOnlyRequired = builder.additionOnlyRequired;
        this.fromAuthSdk = builder.fromAuthSdk;
        this.reloginProperties = builder.reloginProperties;
        this.authSdkParams = builder.authSdkParams;
        this.credentials = builder.credentials;
        this.analyticsParams = builder.analyticsParams;
    }

    @NonNull
    public static RouterParams from(@NonNull PassportLoginProperties properties) {
        if (properties instanceof RouterParams) {
            return (RouterParams) properties;
        }
        Builder builder = new Builder().setFilter(properties.getFilter()).setTheme(properties.getTheme());
        builder.selectAccount(properties.getSelectedUid());
        builder.selectedAccountName = properties.getSelectedAccountName();
        builder.loginHint = properties.getLoginHint();
        builder.animationTheme = properties.getAnimationTheme();
        builder.visualProperties = VisualProperties.from(properties.getVisualProperties());
        builder.socialConfiguration = properties.getSocialConfiguration();
        builder.registrationOnlyRequired = properties.isRegistrationOnlyRequired();
        builder.additionOnlyRequired = properties.isAdditionOnlyRequired();
        PassportSocialRegistrationProperties social = properties.getSocialRegistrationProperties();
        builder.socialRegistrationProperties =
                social == null ? null : SocialRegistrationProperties.Companion.fromProperties(social);
        return builder.build();
    }

    public static boolean hasRouterParams(@NonNull Bundle bundle) {
        return bundle.containsKey(KEY);
    }

    @NonNull
    public static RouterParams fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(RouterParams.class.getClassLoader());
        RouterParams params = bundle.getParcelable(KEY);
        if (params == null) {
            throw new IllegalStateException("No login properties in the bundle");
        }
        return params;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY, this);
        return bundle;
    }

    @Nullable
    @Override
    public String getLoginHint() {
        return loginHint;
    }

    @NonNull
    @Override
    public PassportFilter getFilter() {
        return filter;
    }

    @Nullable
    @Override
    public PassportUid getSelectedUid() {
        return selectedUid;
    }

    @Nullable
    @Override
    public String getSelectedAccountName() {
        return selectedAccountName;
    }

    @NonNull
    @Override
    public VisualProperties getVisualProperties() {
        return visualProperties;
    }

    @Nullable
    @Override
    public PassportSocialRegistrationProperties getSocialRegistrationProperties() {
        return socialRegistrationProperties;
    }

    @Nullable
    @Override
    public PassportBindPhoneProperties getBindPhoneProperties() {
        return null;
    }

    @Override
    public boolean isRegistrationOnlyRequired() {
        return registrationOnlyRequired;
    }

    @Override
    public boolean isAdditionOnlyRequired() {
        return additionOnlyRequired;
    }

    @Nullable
    @Override
    public PassportSocialConfiguration getSocialConfiguration() {
        return socialConfiguration;
    }

    @Nullable
    @Override
    public PassportAnimationTheme getAnimationTheme() {
        return animationTheme;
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(filter, flags);
        dest.writeString(theme.name());
        // A theme that is not Parcelable is left out rather than failing the write.
        dest.writeValue(animationTheme instanceof Parcelable ? animationTheme : null);
        dest.writeParcelable(selectedUid, flags);
        dest.writeString(selectedAccountName);
        dest.writeString(loginHint);
        dest.writeParcelable(visualProperties, flags);
        dest.writeString(socialConfiguration == null ? null : socialConfiguration.name());
        dest.writeParcelable(socialRegistrationProperties, flags);
        dest.writeBooleanArray(new boolean[]{registrationOnlyRequired, additionOnlyRequired, fromAuthSdk});
        dest.writeParcelable(reloginProperties, flags);
        dest.writeParcelable(authSdkParams, flags);
        dest.writeParcelable(credentials, flags);
        dest.writeMap(analyticsParams);
    }

    public static final Creator<RouterParams> CREATOR = new Creator<RouterParams>() {
        @Override
        public RouterParams createFromParcel(Parcel in) {
            ClassLoader loader = RouterParams.class.getClassLoader();
            Builder builder = new Builder();
            builder.filter = in.readParcelable(loader);
            builder.theme = PassportTheme.valueOf(in.readString());
            builder.animationTheme = (PassportAnimationTheme) in.readValue(loader);
            builder.selectedUid = in.readParcelable(loader);
            builder.selectedAccountName = in.readString();
            builder.loginHint = in.readString();
            builder.visualProperties = in.readParcelable(loader);
            String social = in.readString();
            builder.socialConfiguration = social == null ? null : PassportSocialConfiguration.valueOf(social);
            builder.socialRegistrationProperties = in.readParcelable(loader);
            boolean[] flags = new boolean[3];
            in.readBooleanArray(flags);
            builder.registrationOnlyRequired = flags[0];
            builder.additionOnlyRequired = flags[1];
            builder.fromAuthSdk = flags[2];
            builder.reloginProperties = in.readParcelable(loader);
            builder.authSdkParams = in.readParcelable(loader);
            builder.credentials = in.readParcelable(loader);
            in.readMap(builder.analyticsParams, loader);
            return builder.build();
        }

        @Override
        public RouterParams[] newArray(int size) {
            return new RouterParams[size];
        }
    };

    public static final class Builder implements PassportLoginProperties.Builder {

        @NonNull
        FilterParcel filter = new FilterParcel.Builder().build();

        @NonNull
        PassportTheme theme = PassportTheme.LIGHT;

        @Nullable
        PassportAnimationTheme animationTheme;

        @Nullable
        Uid selectedUid;

        @Nullable
        public String selectedAccountName;

        @Nullable
        public String loginHint;

        @NonNull
        VisualProperties visualProperties = new VisualProperties();

        @Nullable
        public PassportSocialConfiguration socialConfiguration;

        @Nullable
        SocialRegistrationProperties socialRegistrationProperties;

        boolean registrationOnlyRequired;

        boolean additionOnlyRequired;

        public boolean fromAuthSdk;

        @Nullable
        ParcelableValue reloginProperties;

        @NonNull
        ParcelableValue authSdkParams = new ParcelableValue(null, null, 0);

        @Nullable
        public UserCredentials credentials;

        @NonNull
        Map<String, String> analyticsParams = new HashMap<>();

        /** Lets every kind of account of the filter's environment through. */
        public boolean unfiltered;

        public Builder() {
        }

        public Builder(@NonNull RouterParams from) {
            filter = from.filter;
            theme = from.theme;
            animationTheme = from.animationTheme;
            selectedUid = from.selectedUid;
            selectedAccountName = from.selectedAccountName;
            loginHint = from.loginHint;
            visualProperties = from.visualProperties;
            socialConfiguration = from.socialConfiguration;
            socialRegistrationProperties = from.socialRegistrationProperties;
            registrationOnlyRequired = from.registrationOnlyRequired;
            additionOnlyRequired = from.additionOnlyRequired;
            fromAuthSdk = from.fromAuthSdk;
            reloginProperties = from.reloginProperties;
            authSdkParams = from.authSdkParams;
            credentials = from.credentials;
            analyticsParams = new HashMap<>(from.analyticsParams);
        }

        @NonNull
        @Override
        public Builder setFilter(@NonNull PassportFilter filter) {
            this.filter = FilterParcel.from(filter);
            return this;
        }

        @NonNull
        @Override
        public Builder selectAccount(@Nullable PassportUid selectedUid) {
            this.selectedUid = selectedUid == null ? null : Uid.fromPassportUid(selectedUid);
            return this;
        }

        @NonNull
        public Builder setUid(@Nullable PassportUid uid) {
            return selectAccount(uid);
        }

        @NonNull
        @Override
        public Builder setTheme(@NonNull PassportTheme theme) {
            this.theme = theme;
            return this;
        }

        @NonNull
        public Builder setSocialRegistrationProperties(@Nullable SocialRegistrationProperties properties) {
            this.socialRegistrationProperties = properties;
            return this;
        }

        @NonNull
        @Override
        public RouterParams build() {
            if (unfiltered) {
                FilterParcel.Builder filterBuilder = new FilterParcel.Builder(filter);
                filterBuilder.unfiltered = true;
                filter = filterBuilder.build();
                unfiltered = false;
            }
            return new RouterParams(this);
        }
    }
}
