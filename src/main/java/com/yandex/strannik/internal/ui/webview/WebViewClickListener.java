/*
 * Click handler that forwards every click to WebViewActivity.retry for the activity it was created
 * with; create is the only way to obtain one.
 */
package com.yandex.strannik.internal.ui.webview;

import android.view.View;

final class WebViewClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    private WebViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WebViewActivity activity) {
        return new WebViewClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        WebViewActivity.retry(this.activity);
    }
}
