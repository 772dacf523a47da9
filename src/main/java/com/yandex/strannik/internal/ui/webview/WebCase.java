/*
 * Base for the pages shown in WebViewActivity: a subclass supplies the URL, optionally POST data,
 * and a handler for the URL the page finishes on, and may turn off back navigation or change the
 * loading text.
 */
package com.yandex.strannik.internal.ui.webview;

import android.content.res.Resources;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.support.CookieUtils;

public abstract class WebCase {
    public abstract String getUrl();

    public byte[] getPostData() {
        throw new UnsupportedOperationException("Not implemented");
    }

    public abstract void handleResult(WebViewActivity activity, String resultUrl);

    public boolean supportsBackNavigation() {
        return true;
    }

    String getLoadingMessage(Resources resources) {
        return resources.getString(R.string.passport_logging_in_proggress);
    }

    static LoginResult createSession(Environment environment, String url) {
        String sessionId = CookieUtils.getCookieValue(url, "Session_id");
        if (sessionId == null) {
            return null;
        }
        String sessionId2 = CookieUtils.getCookieValue(url, "sessionid2");
        // Both values are read before clearCookies runs; sessionid2 is not checked and may be null
        // in the result.
        CookieUtils.clearCookies();
        return new LoginResult(environment, sessionId, sessionId2, url);
    }
}
