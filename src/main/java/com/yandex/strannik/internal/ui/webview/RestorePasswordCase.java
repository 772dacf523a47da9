package com.yandex.strannik.internal.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.api.backend.HostUrls;

import java.util.Locale;

/**
 * The password restore page. It opens with the login the user typed and ends once navigation
 * comes back to the return path, with the new session when the page left one.
 */
final class RestorePasswordCase extends WebCase {

    private final Environment environment;

    private final EnvironmentUrls clientChooser;

    private final Locale locale;

    private final Bundle data;

    private final String packageName;

    RestorePasswordCase(Environment environment, EnvironmentUrls clientChooser, Locale locale,
                        Bundle data, String packageName) {
        this.environment = environment;
        this.clientChooser = clientChooser;
        this.locale = locale;
        this.data = data;
        this.packageName = packageName;
    }

    @Override
    public final String getUrl() {
        String login = data.getString("key-login");
        return Uri.parse(clientChooser.getHosts(environment).getDefaultUrl(locale)).buildUpon()
                .appendEncodedPath("restoration")
                .appendQueryParameter("login", login != null ? login : "")
                .appendQueryParameter("app_id", packageName)
                .appendQueryParameter("retpath", HostUrls.getBaseUrl(locale))
                .toString();
    }

    @Override
    public final void handleResult(WebViewActivity activity, String url) {
        Uri uri = Uri.parse(url);
        if (!TextUtils.equals(uri.getHost(), Uri.parse(HostUrls.getBaseUrl(locale)).getHost())) {
            return;
        }
        LoginResult result = createSession(environment, url);
        if (result == null) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("webview-result", result);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
