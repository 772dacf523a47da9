/*
 * Opens a caller-given URL with no result handling: the URL and keyboard flag travel in a Bundle
 * built by createArguments and read back by the constructor.
 */
package com.yandex.strannik.internal.ui.webview;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

public final class WebCaseData extends WebCase {
    private final String url;
    final boolean allowKeyboard;

    WebCaseData(Bundle bundle) {
        url = bundle.getString("url", null);
        allowKeyboard = bundle.getBoolean("allow-keyboard");
        // A missing or empty url key fails construction immediately, so getUrl never returns null
        // or empty.
        if (TextUtils.isEmpty(url))
            throw new IllegalStateException("URL should be specified in WebCaseData!");
    }

    public static Bundle createArguments(String url, boolean allowKeyboard) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("allow-keyboard", allowKeyboard);
        return bundle;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * Empty text replaces the inherited logging-in message.
     */
    @Override
    final String getLoadingMessage(Resources resources) {
        return "";
    }

    @Override
    public final void handleResult(WebViewActivity activity, String resultUrl) {
    }
}
