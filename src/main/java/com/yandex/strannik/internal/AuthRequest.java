package com.yandex.strannik.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.api.PassportCredentials;
import com.yandex.strannik.api.PassportEnvironment;
import com.yandex.strannik.api.PassportLoginProperties;
import com.yandex.strannik.api.PassportProperties;
import com.yandex.strannik.api.PassportPushTokenProvider;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The settings the app starts the library with (PassportProperties): its OAuth clients per
 * environment, the backend host, the HTTP client builder, and the rest.
 */
public final class AuthRequest implements PassportProperties {

    @NonNull
    private final Map<Environment, AuthSession> credentials;

    @Nullable
    private final PassportPushTokenProvider pushTokenProvider;

    @Nullable
    private final String applicationClid;

    @Nullable
    private final String deviceGeoLocation;

    @Nullable
    private final String legalRulesUrl;

    @Nullable
    private final String legalConfidentialUrl;

    @Nullable
    private final Boolean accountSharingEnabled;

    @Nullable
    private final String backendHost;

    @NonNull
    private final OkHttpClient.Builder okHttpClientBuilder;

    @Nullable
    private final PassportLoginProperties defaultLoginProperties;

    /** The login properties the system's "add account" uses; null for the defaults. */
    @Nullable
    public final RouterParams properties;

    private AuthRequest(@NonNull Builder builder) {
        this.credentials = builder.credentials;
        this.pushTokenProvider = builder.pushTokenProvider;
        this.applicationClid = builder.applicationClid;
        this.deviceGeoLocation = builder.deviceGeoLocation;
        this.legalRulesUrl = builder.legalRulesUrl;
        this.legalConfidentialUrl = builder.legalConfidentialUrl;
        this.accountSharingEnabled = builder.accountSharingEnabled;
        this.backendHost = builder.backendHost;
        this.okHttpClientBuilder = builder.okHttpClientBuilder;
        this.defaultLoginProperties = builder.defaultLoginProperties;
        this.properties = defaultLoginProperties == null ? null : RouterParams.from(defaultLoginProperties);
    }

    @NonNull
    public static AuthRequest from(@NonNull PassportProperties properties) {
        if (properties instanceof AuthRequest) {
            return (AuthRequest) properties;
        }
        Builder builder = new Builder();
        for (Map.Entry<PassportEnvironment, PassportCredentials> entry : properties.getCredentialsMap().entrySet()) {
            builder.addCredentials(entry.getKey(), entry.getValue());
        }
        builder.pushTokenProvider = properties.getPushTokenProvider();
        builder.applicationClid = properties.getApplicationClid();
        builder.deviceGeoLocation = properties.getDeviceGeoLocation();
        builder.legalRulesUrl = properties.getLegalRulesUrl();
        builder.legalConfidentialUrl = properties.getLegalConfidentialUrl();
        builder.accountSharingEnabled = properties.isAccountSharingEnabled();
        builder.backendHost = properties.getBackendHost();
        builder.okHttpClientBuilder = properties.getOkHttpClientBuilder();
        builder.defaultLoginProperties = properties.getDefaultLoginProperties();
        return builder.build();
    }

    /** The app's client for the environment, or null when it gave none. */
    @Nullable
    public AuthSession getSession(@NonNull Environment environment) {
        return credentials.get(environment);
    }

    public boolean isPushNotificationsEnabled() {
        return pushTokenProvider != null;
    }

    @Nullable
    @Override
    public PassportPushTokenProvider getPushTokenProvider() {
        return pushTokenProvider;
    }

    @Nullable
    @Override
    public String getApplicationClid() {
        return applicationClid;
    }

    @Nullable
    @Override
    public String getDeviceGeoLocation() {
        return deviceGeoLocation;
    }

    @Nullable
    @Override
    public String getLegalConfidentialUrl() {
        return legalConfidentialUrl;
    }

    @Nullable
    @Override
    public String getLegalRulesUrl() {
        return legalRulesUrl;
    }

    @NonNull
    @Override
    public Map<PassportEnvironment, PassportCredentials> getCredentialsMap() {
        return new HashMap<PassportEnvironment, PassportCredentials>(credentials);
    }

    @Nullable
    @Override
    public Boolean isAccountSharingEnabled() {
        return accountSharingEnabled;
    }

    @Nullable
    @Override
    public String getBackendHost() {
        return backendHost;
    }

    @NonNull
    @Override
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return okHttpClientBuilder;
    }

    @Nullable
    @Override
    public PassportLoginProperties getDefaultLoginProperties() {
        return defaultLoginProperties;
    }

    public static final class Builder implements PassportProperties.Builder {

        private final Map<Environment, AuthSession> credentials = new HashMap<>();

        private PassportPushTokenProvider pushTokenProvider;

        private String applicationClid;

        private String deviceGeoLocation;

        private String legalRulesUrl;

        private String legalConfidentialUrl;

        private Boolean accountSharingEnabled;

        /** The setting passport.backend.url (a system property) unless set here; production when neither is. */
        private String backendHost = System.getProperty("passport.backend.url");

        private OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        private PassportLoginProperties defaultLoginProperties;

        @NonNull
        @Override
        public Builder addCredentials(@NonNull PassportEnvironment environment, @NonNull PassportCredentials credentials) {
            this.credentials.put(Environment.from(environment), AuthSession.from(credentials));
            return this;
        }

        /** The production backend's host (with a scheme, such as "http://127.0.0.1:8080", to use that scheme). */
        @NonNull
        public Builder setBackendHost(@Nullable String backendHost) {
            this.backendHost = backendHost;
            return this;
        }

        @NonNull
        @Override
        public AuthRequest build() {
            return new AuthRequest(this);
        }
    }
}
