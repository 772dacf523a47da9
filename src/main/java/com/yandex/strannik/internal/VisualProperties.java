package com.yandex.strannik.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.api.PassportIdentifierHintVariant;
import com.yandex.strannik.api.PassportVisualProperties;

/** How the sign-in screens look and behave: their messages, hint and buttons. */
public final class VisualProperties implements PassportVisualProperties, Parcelable {

    @Nullable
    private final String usernameMessage;

    @Nullable
    private final String authMessage;

    @Nullable
    private final String registrationMessage;

    @NonNull
    private final PassportIdentifierHintVariant identifierHintVariant;

    private final boolean backButtonHidden;

    private final boolean skipButtonShown;

    private final boolean autoStartRegistration;

    private final boolean socialAuthorizationEnabled;

    private final boolean suggestFullRegistration;

    /** The default look: no messages, login or phone, social buttons shown. */
    public VisualProperties() {
        this(null, null, null, PassportIdentifierHintVariant.LOGIN_OR_PHONE, false, false, false, true, false);
    }

    private VisualProperties(@Nullable String usernameMessage, @Nullable String authMessage,
                             @Nullable String registrationMessage,
                             @NonNull PassportIdentifierHintVariant identifierHintVariant, boolean backButtonHidden,
                             boolean skipButtonShown, boolean autoStartRegistration,
                             boolean socialAuthorizationEnabled, boolean suggestFullRegistration) {
        this.usernameMessage = usernameMessage;
        this.authMessage = authMessage;
        this.registrationMessage = registrationMessage;
        this.identifierHintVariant = identifierHintVariant;
        this.backButtonHidden = backButtonHidden;
        this.skipButtonShown = skipButtonShown;
        this.autoStartRegistration = autoStartRegistration;
        this.socialAuthorizationEnabled = socialAuthorizationEnabled;
        this.suggestFullRegistration = suggestFullRegistration;
    }

    @NonNull
    public static VisualProperties from(@Nullable PassportVisualProperties properties) {
        if (properties == null) {
            return new VisualProperties();
        }
        if (properties instanceof VisualProperties) {
            return (VisualProperties) properties;
        }
        return new VisualProperties(properties.getUsernameMessage(), properties.getAuthMessage(),
                properties.getRegistrationMessage(), properties.getIdentifierHintVariant(),
                properties.isBackButtonHidden(), properties.isSkipButtonShown(), properties.isAutoStartRegistration(),
                properties.isSocialAuthorizationEnabled(), properties.isSuggestFullRegistration());
    }

    @Nullable
    @Override
    public String getUsernameMessage() {
        return usernameMessage;
    }

    @Nullable
    @Override
    public String getAuthMessage() {
        return authMessage;
    }

    @Nullable
    @Override
    public String getRegistrationMessage() {
        return registrationMessage;
    }

    @NonNull
    @Override
    public PassportIdentifierHintVariant getIdentifierHintVariant() {
        return identifierHintVariant;
    }

    @Override
    public boolean isBackButtonHidden() {
        return backButtonHidden;
    }

    @Override
    public boolean isSkipButtonShown() {
        return skipButtonShown;
    }

    @Override
    public boolean isAutoStartRegistration() {
        return autoStartRegistration;
    }

    @Override
    public boolean isSocialAuthorizationEnabled() {
        return socialAuthorizationEnabled;
    }

    @Override
    public boolean isSuggestFullRegistration() {
        return suggestFullRegistration;
    }

    /**
     * The password step asks this; no public property sets it in this version, so password
     * recovery stays shown.
     */
    public boolean isPasswordRecoveryHidden() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(usernameMessage);
        dest.writeString(authMessage);
        dest.writeString(registrationMessage);
        dest.writeString(identifierHintVariant.name());
        dest.writeBooleanArray(new boolean[]{backButtonHidden, skipButtonShown, autoStartRegistration,
                socialAuthorizationEnabled, suggestFullRegistration});
    }

    public static final Creator<VisualProperties> CREATOR = new Creator<VisualProperties>() {
        @Override
        public VisualProperties createFromParcel(Parcel in) {
            String usernameMessage = in.readString();
            String authMessage = in.readString();
            String registrationMessage = in.readString();
            PassportIdentifierHintVariant variant = PassportIdentifierHintVariant.valueOf(in.readString());
            boolean[] flags = new boolean[5];
            in.readBooleanArray(flags);
            return new VisualProperties(usernameMessage, authMessage, registrationMessage, variant, flags[0], flags[1],
                    flags[2], flags[3], flags[4]);
        }

        @Override
        public VisualProperties[] newArray(int size) {
            return new VisualProperties[size];
        }
    };
}
