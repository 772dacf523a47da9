package com.yandex.strannik.internal.bitmap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.api.RequestBuilder;

import java.util.Map;

import okhttp3.Request;

/** Makes the requests of one backend: a builder on its base URL, and the fixed requests. */
public final class BackendConfig {

    @NonNull
    private final String baseUrl;

    public BackendConfig(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @NonNull
    public RequestBuilder newRequest() {
        return new RequestBuilder().setBaseUrl(baseUrl);
    }

    /** The account's user info; a matching ETag lets the backend answer 304. */
    @NonNull
    public Request createUserInfoRequest(@NonNull String masterToken, @Nullable String eTag) {
        return newRequest()
                .addPath("/1/bundle/account/short_info/")
                .addRequestHeader("Ya-Consumer-Authorization", "OAuth " + masterToken)
                .addRequestHeader("If-None-Match", eTag)
                .build();
    }

    @NonNull
    public Request createLinkageRequest(@NonNull String masterToken, @NonNull String tokenToAdopt,
                                        @Nullable String clientId, @NonNull Map<String, String> extraData) {
        return newRequest()
                .addPath("/1/bundle/account/linkage/check/")
                .addQueries(extraData)
                .addRequestHeader("Ya-Consumer-Authorization", "OAuth " + masterToken)
                .addHeader("yandex_token", tokenToAdopt)
                .addHeader("client_id", clientId)
                .build();
    }

    @NonNull
    public Request createCheckTokenBundleRequest(@NonNull String masterToken, @NonNull String otherMasterToken,
                                                 @Nullable String clientId, @NonNull Map<String, String> params) {
        return newRequest()
                .addPath("/1/bundle/account/linkage/submit/")
                .addQueries(params)
                .addRequestHeader("Ya-Consumer-Authorization", "OAuth " + masterToken)
                .addHeader("yandex_token", otherMasterToken)
                .addHeader("client_id", clientId)
                .build();
    }

    /** Login suggestions for a registration track, from the names and language given. */
    @NonNull
    public Request createLoginsRequest(@NonNull String trackId, @Nullable String login, @Nullable String language,
                                       @Nullable String firstName, @Nullable String lastName) {
        return newRequest()
                .addPath("/1/bundle/suggest/login/")
                .addHeader("track_id", trackId)
                .addHeader("login", login)
                .addHeader("language", language)
                .addHeader("firstname", firstName)
                .addHeader("lastname", lastName)
                .build();
    }

    @NonNull
    public Request createCountryRequest(@NonNull String trackId) {
        return newRequest()
                .addPath("/1/bundle/suggest/country/")
                .addHeader("track_id", trackId)
                .build();
    }

    @NonNull
    public Request createLanguageRequest(@NonNull String trackId, @NonNull String language) {
        return newRequest()
                .addPath("/1/bundle/suggest/language/")
                .addHeader("track_id", trackId)
                .addHeader("language", language)
                .build();
    }

    /** Sends the confirmation SMS to the track's phone number. */
    @NonNull
    public Request createPhoneCheckRequest(@NonNull String trackId, @NonNull String phoneNumber,
                                           @Nullable String language, @Nullable String country,
                                           @Nullable String packageName) {
        return newRequest()
                .addPath("/1/bundle/phone/confirm/submit/")
                .addHeader("track_id", trackId)
                .addHeader("number", phoneNumber)
                .addHeader("display_language", language)
                .addHeader("country", country)
                .addHeader("gps_package_name", packageName)
                .build();
    }
}
