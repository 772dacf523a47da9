/*
 * Full-screen ad WebView that extends the base init with cache, database and DOM storage settings.
 * It registers a bridge whose view type is fixed at 2.
 */
package com.yandex.metrica.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.webkit.WebSettings;

import java.io.File;

final class HtmlInterstitialWebView extends HtmlAdWebView {

    HtmlInterstitialWebView(Context context) {
        super(context);
    }

    @Override
    final void clearContent() {
        content = null;
    }

    @Override
    final void init(Context context) {
        // The base init runs first, so these settings win over any it applied.
        super.init(context);
        WebSettings webSettings = getSettings();
        // Cache and database files sit in the app's own cache and database directories, under
        // names based on the SDK package.
        webSettings.setAppCachePath(new File(getContext().getCacheDir(),
                "com.yandex.metrica.ads.cache").getAbsolutePath());
        webSettings.setDatabasePath(getContext()
                .getDatabasePath("com.yandex.metrica.ads.db")
                .getAbsolutePath());
        // 8388608 bytes is 8 MiB (8 × 1024 × 1024) for the application cache.
        webSettings.setAppCacheMaxSize(8388608L);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    final void addInterface(Context context) {
        addJavascriptInterface(new InterstitialAdPerformActionsJavascriptInterface(context), "AdPerformActionsJSI");
    }

    class InterstitialAdPerformActionsJavascriptInterface extends HtmlAdWebView.AdPerformActionsJavascriptInterface {

        InterstitialAdPerformActionsJavascriptInterface(Context context) {
            super(context);
        }

        @Override
        int getViewTypeByViewLocation(Rect frame) {
            // Returns 2 whatever the frame.
            return 2;
        }
    }
}
