/*
 * Declares the settings handed to library initialization: push token source, client id,
 * geolocation, legal links, credentials per environment, backend host, HTTP client builder and
 * default login properties. Its Builder collects credentials per environment.
 */
package com.yandex.strannik.api;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Use it to customize default Passport entry point
 */
public interface PassportProperties {

    PassportPushTokenProvider getPushTokenProvider();

    String getApplicationClid();

    String getDeviceGeoLocation();

    String getLegalConfidentialUrl();

    String getLegalRulesUrl();

    Map<PassportEnvironment, PassportCredentials> getCredentialsMap();

    /**
     * Boxed Boolean, so it can also be null.
     */
    Boolean isAccountSharingEnabled();

    String getBackendHost();

    OkHttpClient.Builder getOkHttpClientBuilder();

    PassportLoginProperties getDefaultLoginProperties();

    interface Builder {
        Builder addCredentials(
            final PassportEnvironment environment,
            final PassportCredentials credentials
        );

        PassportProperties build();
    }
}
