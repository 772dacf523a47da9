/*
 * Static providers that build the networking objects of the auth layer. They make an OkHttpClient
 * from the AuthRequest's builder with fixed timeouts, BackendClient instances for the prod, RC and
 * test proxy hosts, and HostUrls sets for the account and social hosts. They also make the
 * AuthApi, CallableTracker, BitmapLoader and smart-lock controller. Data flows from AuthRequest to
 * OkHttpClient, then into each BackendClient together with an AuthApi and a CallableTracker.
 * provideEnvironments merges integer-keyed maps of backends and host URLs into one
 * EnvironmentUrls, and the class keeps no mutable state.
 */
package com.yandex.strannik.internal.di.providers;

import android.content.Context;
import android.text.TextUtils;

import com.yandex.strannik.api.PassportSocial;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.StringPair;
import com.yandex.strannik.internal.analytics.AnalyticsReporter;
import com.yandex.strannik.internal.analytics.CallableTracker;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.api.backend.HostUrls;
import com.yandex.strannik.internal.bitmap.BackendConfig;
import com.yandex.strannik.internal.bitmap.BitmapLoader;
import com.yandex.strannik.internal.social.GoogleSmartLock;
import com.yandex.strannik.internal.social.NoOpSmartLock;
import com.yandex.strannik.internal.social.SmartLockController;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class ApiModule {
    /**
     * Template for the prod account and social URLs; its %s stays in the built strings, and
     * TEST_HOST holds the same template, so prod and test URLs differ only in their prefix.
     */
    private static final String PROD_HOST = "auth-%s.example";

    private static final String PROD_PASSPORT_URL = "https://account." + PROD_HOST;

    private static final String PROD_SOCIAL_URL = "https://social." + PROD_HOST;

    /**
     * Base URL that provideProdBackend passes to BackendConfig.
     */
    private static final String TEAM_PROXY_BACKEND_URL = "https://mobileproxy-team.auth.example";

    private static final String RC_PASSPORT_URL = "https://account-rc.auth-%s.example";

    private static final String RC_SOCIAL_URL = "https://social.auth-%s.example";

    /**
     * Base URL for provideRcBackend, which ProdBackendFactory reaches.
     */
    private static final String RC_PROXY_BACKEND_URL = "https://mobileproxy-rc.auth.example";

    private static final String TEST_HOST = "auth-%s.example";

    private static final String TEST_PASSPORT_URL = "https://account-test." + TEST_HOST;

    private static final String TEST_SOCIAL_URL = "https://social-test." + TEST_HOST;

    /**
     * Base URL for provideTestBackend.
     */
    private static final String TEST_PROXY_BACKEND_URL = "https://mobileproxy-team-test.auth.example";

    /**
     * Fallback that provideBackendUrl returns when no backend host is set; no BackendClient in
     * this class is built on it.
     */
    private static final String PROD_BACKEND_URL = "https://mobileproxy.auth.example";

    static CallableTracker provideTokenStore(AnalyticsReporter analyticsReporter) {
        return new CallableTracker(analyticsReporter);
    }

    /**
     * Builds a BackendClient on TEAM_PROXY_BACKEND_URL with a StringPair that no other provider
     * here reuses.
     */
    static BackendClient provideProdBackend(OkHttpClient okHttpClient, AuthApi authApi,
      CallableTracker callableTracker) {
        StringPair p = StringPair.create(
          "0Bq1GdKTvs3bW5K4hyTZqKLDqiRQCxIOYPkslQWQTF+xkOoYmSo2leSvphu6RUu7",
          "jUy+StjEtZ7aCsfuhymO+zwotxbOaHjQps9n68SHQf/9qsHcz/t0nEVCGsXb5FCX"
        );
        return new BackendClient(okHttpClient, new BackendConfig(TEAM_PROXY_BACKEND_URL), p, authApi, callableTracker);
    }

    /**
     * Base URL is the map value under key 1 and all other entries are ignored; the StringPair is
     * the same one used by provideProdUrls, provideRcBackend and provideRcUrls.
     */
    static BackendClient provideProdBackendFromMap(OkHttpClient okHttpClient, AuthApi authApi,
      CallableTracker callableTracker, Map<Integer, String> backendMap) {
        StringPair p = StringPair.create(
          "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E",
          "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk"
        );
        return new BackendClient(okHttpClient, new BackendConfig(backendMap.get(1)), p, authApi, callableTracker);
    }

    /**
     * Both maps' integer keys go through Environment.from, so one integer names the same
     * environment in both; with two empty maps the builder's collections reach EnvironmentUrls
     * untouched.
     */
    static EnvironmentUrls provideEnvironments(
      Map<Integer, BackendClient> backends,
      Map<Integer, HostUrls> hosts) {

        EnvironmentUrls.Builder builder = new EnvironmentUrls.Builder();
        // Entries are visited in the map's iteration order. Backends fill builder.urls and hosts
        // fill builder.hosts, and EnvironmentUrls receives them in that order.
        for (Map.Entry<Integer, BackendClient> entry : backends.entrySet()) {
            Environment environment = Environment.from(entry.getKey());
            BackendClient backendClient = entry.getValue();
            builder.urls.put(environment, backendClient);
        }
        for (Map.Entry<Integer, HostUrls> entry : hosts.entrySet()) {
            Environment environment = Environment.from(entry.getKey());
            HostUrls hostUrls = entry.getValue();
            builder.hosts.put(environment, hostUrls);
        }
        // The builder's collections are passed as they are, with no copy made here.
        return new EnvironmentUrls(builder.urls, builder.hosts);
    }

    /**
     * New HostUrls on every call from the PROD_ templates, with the StringPair of
     * provideProdBackendFromMap.
     */
    static HostUrls provideProdUrls() {
        return new HostUrls(PROD_PASSPORT_URL, PROD_SOCIAL_URL,
          StringPair.create(
            "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E",
            "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk"
          ));
    }

    static AuthApi provideAuthClient(AnalyticsReporter analyticsReporter, CredentialsStore credentialsStore) {
        return new AuthApi(analyticsReporter, credentialsStore);
    }

    static BitmapLoader provideUrlBuilder(OkHttpClient okHttpClient) {
        return new BitmapLoader(okHttpClient);
    }

    /**
     * Google Play services are checked on each call: a GoogleSmartLock reporting to eventReporter
     * when available, otherwise a NoOpSmartLock, so the result is never null.
     */
    static SmartLockController provideSocialClient(EventReporter eventReporter, Context context) {
        if (PassportSocial.isGooglePlayServicesAvailable(context)) {
            return new GoogleSmartLock(eventReporter);
        }
        return new NoOpSmartLock();
    }

    static String provideBackendUrl(AuthRequest authRequest) {
        String backendHost = authRequest.getBackendHost();
        if (TextUtils.isEmpty(backendHost)) {
            return PROD_BACKEND_URL;
        }
        return backendHost.contains("://") ? backendHost : "https://" + backendHost;
    }

    /**
     * Builds a new client per call; these three setters replace any timeouts already set on the
     * builder that AuthRequest supplies.
     */
    static OkHttpClient provideHttpClient(AuthRequest setting) {
        // 30-second timeouts
        return setting.getOkHttpClientBuilder()
          .connectTimeout(30L, TimeUnit.SECONDS)
          .readTimeout(30L, TimeUnit.SECONDS)
          .writeTimeout(30L, TimeUnit.SECONDS)
          .build();
    }

    /**
     * Builds a BackendClient on TEST_PROXY_BACKEND_URL with a StringPair used nowhere else in this
     * class.
     */
    static BackendClient provideTestBackend(OkHttpClient okHttpClient, AuthApi authApi, CallableTracker callableTracker) {
        StringPair p = StringPair.create(
          "jR7jHtedspuBDcWwhyzXr+A3fH9NCkmIYIZDJhzdjkmVJOK45TpuMjtfPn/sK7Rj",
          "iU/iStTH5JjVXca5hyXZrRCSbGY5saNhDO+KLyv3DFmc3Lp/dhXLbW+/NPRoElOo"
        );
        return new BackendClient(okHttpClient, new BackendConfig(TEST_PROXY_BACKEND_URL), p, authApi, callableTracker);
    }

    /**
     * Like provideProdBackendFromMap but reads key 3 and uses the StringPair of provideTestUrls;
     * an absent key gives BackendConfig null.
     */
    static BackendClient provideTestBackendFromMap(OkHttpClient okHttpClient, AuthApi authApi,
      CallableTracker callableTracker, Map<Integer, String> backendMap) {
        StringPair p = StringPair.create(
          "30iwH9LBts7aWsa+h3jW+Pw2Nhffr9+OKE6kZUd3myxUewFcIBLQ/nPv9h9McIAP",
          "3xG+HNSdvpjXXMe4h3/W+5IuRDGIssyuQYxU9exB1baFb1Y+JYPq4PI56ipR46e8"
        );
        return new BackendClient(okHttpClient, new BackendConfig(backendMap.get(3)), p, authApi, callableTracker);
    }

    static HostUrls provideTestUrls() {
        return new HostUrls(TEST_PASSPORT_URL, TEST_SOCIAL_URL,
          StringPair.create(
            "30iwH9LBts7aWsa+h3jW+Pw2Nhffr9+OKE6kZUd3myxUewFcIBLQ/nPv9h9McIAP",
            "3xG+HNSdvpjXXMe4h3/W+5IuRDGIssyuQYxU9exB1baFb1Y+JYPq4PI56ipR46e8"
          ));
    }

    /**
     * Builds a BackendClient on RC_PROXY_BACKEND_URL.
     */
    static BackendClient provideRcBackend(OkHttpClient okHttpClient, AuthApi authApi,
      CallableTracker callableTracker) {
        StringPair p = StringPair.create(
          "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E",
          "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk");
        return new BackendClient(okHttpClient, new BackendConfig(RC_PROXY_BACKEND_URL), p, authApi, callableTracker);
    }

    /**
     * New HostUrls from the RC_ templates with the StringPair shared by provideProdUrls.
     */
    static HostUrls provideRcUrls() {
        return new HostUrls(RC_PASSPORT_URL, RC_SOCIAL_URL,
          StringPair.create(
            "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E",
            "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk"
          ));
    }
}
