/*
 * Web case that opens the "auth" page of the environment's default host for a track id from the
 * case data, and finishes the activity with a login result once a visited URL has the "/profile"
 * path. getUrl builds the start address. handleResult receives URLs the web view visits and checks
 * each one, so most calls leave the activity untouched.
 */
package com.yandex.strannik.internal.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;

import java.util.Locale;

public class AuthCase extends WebCase {

    private static final String TAG = "e";

    private final Bundle data;

    private final EnvironmentUrls clientChooser;

    private final Environment environment;

    private final Locale locale;

    AuthCase(Environment environment, EnvironmentUrls clientChooser, Locale locale, Bundle data) {
        this.environment = environment;
        this.clientChooser = clientChooser;
        this.locale = locale;
        this.data = data;
    }

    @Override
    public final String getUrl() {
        // A missing "key-track-id" becomes an empty track_id parameter instead of being left out,
        // e.g. <default url>/auth?track_id= .
        String trackId = (String) data.get("key-track-id");
        String url = clientChooser.getHosts(environment).getDefaultUrl(locale);
        return Uri.parse(url).buildUpon()
                .appendEncodedPath("auth")
                .appendQueryParameter("track_id", trackId != null ? trackId : "")
                .toString();
    }

    @Override
    final String getLoadingMessage(Resources resources) {
        return resources.getString(R.string.passport_required_web_error_webview_title);
    }

    @Override
    public final void handleResult(WebViewActivity activity, String url) {
        Uri uri = Uri.parse(url);
        // The path match ignores case, so "/Profile" also counts. When createSession returns null
        // the activity stays open and later URLs are checked again.
        if ("/profile".equalsIgnoreCase(uri.getPath())) {
            LoginResult result = createSession(environment, url);
            if (result != null) {
                Intent intent = new Intent();
                intent.putExtra("webview-result", result);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
