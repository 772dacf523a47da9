package com.yandex.strannik.internal.support;

import android.os.Build;
import android.webkit.WebView;

/**
 * Sets the WebView data directory suffix.
 *
 * It works for API 28+ else do nothing.
 */
public final class WebViewSuffix {

    public static final WebViewSuffix instance = new WebViewSuffix();

    private WebViewSuffix() {

    }

    public static void applyDataDirectorySuffix() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only exists from API 28. It has to run before any WebView is created in the process.
            WebView.setDataDirectorySuffix("passport");
        }
    }
}
