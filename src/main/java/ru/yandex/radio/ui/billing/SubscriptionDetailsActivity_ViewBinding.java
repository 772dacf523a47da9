/*
 * Butter Knife binding for SubscriptionDetailsActivity. The constructor finds the web view and
 * progress bar under the root and stores them in the activity's fields, throwing if either is
 * missing or of the wrong type. unbind clears them once and throws IllegalStateException on a
 * second call.
 */
package ru.yandex.radio.ui.billing;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import butterknife.internal.Utils;

public class SubscriptionDetailsActivity_ViewBinding implements Unbinder {
    private SubscriptionDetailsActivity target;

    public SubscriptionDetailsActivity_ViewBinding(SubscriptionDetailsActivity target, View root) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(root, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mProgress = Utils.findRequiredViewAsType(root, R.id.progress, "field 'mProgress'", ProgressBar.class);
    }

    public void unbind() {
        SubscriptionDetailsActivity target = this.target;
        if (target != null) {
            this.target = null;

            target.mWebView = null;
            target.mProgress = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
