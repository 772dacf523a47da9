/*
 * Runs a social-provider login in the web view. getUrl builds a "broker2/start" address on the
 * environment's domain host with the app package as consumer, the provider code, scope, a return
 * path and any extra provider parameters. handleResult ignores URLs until one lands on the return
 * path's host, then ends the activity with OK and a LoginResult or with CANCELED, based on its
 * "status" parameter. The return host is computed once in the constructor and reused for every
 * check.
 */
package com.yandex.strannik.internal.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.api.backend.HostUrls;
import com.yandex.strannik.internal.support.NonNullChecks;

import java.util.Locale;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class BrokerAuthCase extends WebCase {

    private final Environment environment;

    private final EnvironmentUrls clientChooser;

    private final Locale locale;

    private final SocialConfiguration socialProvider;

    private final Context context;

    private final Uri redirectUri;

    BrokerAuthCase(Environment environment, EnvironmentUrls clientChooser, Locale locale,
                   Bundle data, Context context) {
        this.environment = environment;
        this.clientChooser = clientChooser;
        this.locale = locale;
        // This SocialConfiguration supplies the provider code, scope and extra query parameters
        // that getUrl appends.
        this.socialProvider = NonNullChecks.requireNonNull(data.getParcelable("social-provider"));
        this.context = context;
        // Parsed once, so handleResult compares hosts without rebuilding the return path for each
        // visited URL.
        this.redirectUri = Uri.parse(getRetPathUrl());
    }

    @Override
    public final String getUrl() {
        HostUrls hostsProvider = clientChooser.getHosts(environment);

        Locale locale = this.locale;
        String provider = this.socialProvider.getCode();
        String consumer = context.getPackageName();
        String retPath = getRetPathUrl();
        String scope = socialProvider.scope;

        Map<String, String> extraParameters = socialProvider.extraQueryParams;

        Uri.Builder builder = Uri.parse(hostsProvider.getDomainUrl(locale)).buildUpon()
                .appendEncodedPath("broker2/start")
                .appendQueryParameter("consumer", consumer)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("retpath", retPath)
                .appendQueryParameter("place", "query")
                .appendQueryParameter("display", "touch")
                .appendQueryParameter("scope", scope);

        // Extra parameters come after the fixed ones, and a null map adds nothing; e.g. {"a": "1"}
        // ends the URL with "&a=1".
        if (extraParameters != null) {
            for (Map.Entry<String, String> entry : extraParameters.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return builder.toString();
    }

    private String getRetPathUrl() {
        clientChooser.getHosts(environment);
        // The return path depends only on the locale, through the static HostUrls.getBaseUrl.
        return HostUrls.getBaseUrl(locale);
    }

    @Override
    public final void handleResult(WebViewActivity activity, String url) {

        Uri uri = Uri.parse(url);
        // URLs on any other host leave the provider's pages free to navigate; only the return host
        // decides the outcome.
        if (!TextUtils.equals(uri.getHost(), redirectUri.getHost())) {
            return;
        }
        // On the return host, status "ok" yields RESULT_OK with a LoginResult holding the full
        // URL and the session cookies if set. Any other status, or no status at all, cancels.
        if (!TextUtils.isEmpty(uri.getQueryParameter("status"))) {
            if (!TextUtils.equals(uri.getQueryParameter("status"), "ok")) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            } else {
                // The session cookies the return page carries, when it has them (a social login).
                LoginResult loginResult = createSession(environment, url);
                if (loginResult == null) {
                    // Without session cookies the result still holds the environment and the full
                    // return URL, so status "ok" always ends with RESULT_OK.
                    loginResult = new LoginResult(environment, null, url);
                }
                Intent intent = new Intent();
                intent.putExtra("webview-result", loginResult);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
