/*
 * Drives a web login against the environment's auth page: getUrl builds the page address for the
 * given environment and locale and sets a cookie on it, then handleResult inspects the URL the
 * page ends on. An error status cancels the activity; otherwise createSession turns the session
 * cookies into a LoginResult, which is returned as the activity result.
 */
package com.yandex.strannik.internal.ui.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.support.CookieUtils;

import java.util.Locale;

final class AuthUrlWebCase extends WebCase {
    private final Environment account;
    private final EnvironmentUrls urlFactory;
    private final Locale locale;

    AuthUrlWebCase(Environment account, EnvironmentUrls urlFactory, Locale locale) {
        this.account = account;
        this.urlFactory = urlFactory;
        this.locale = locale;
    }

    @Override
    public final String getUrl() {
        String url = this.urlFactory.getHosts(this.account).getAuthUrl(this.locale);
        // The cookie is attached to the same URL that is returned, and flushCookies runs before
        // returning, so both happen ahead of loading.
        CookieManager.getInstance().setCookie(url, "mda=0");
        CookieUtils.flushCookies();
        return url;
    }

    @Override
    public final void handleResult(WebViewActivity activity, String resultUrl) {
        Uri uri = Uri.parse(resultUrl);
        String queryString = uri.getQueryParameter("status");
        if (TextUtils.equals(queryString, "error")) {
            activity.setResult(0);
            activity.finish();
        } else {
            // If there is no Session_id cookie yet, createSession returns null and nothing
            // happens, so the activity stays open.
            LoginResult loginResult = createSession(account, resultUrl);
            if (loginResult != null) {
                Intent intent1 = new Intent();
                intent1.putExtra("webview-result", loginResult);
                activity.setResult(-1, intent1);
                activity.finish();
            }
        }
    }
}
