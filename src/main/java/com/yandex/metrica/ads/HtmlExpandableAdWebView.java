/*
 * Hosts an ad that switches between collapsed and expanded states, driven by the page's script
 * through the AdPerformActionsJSI bridge. The bridge's onExpand and onCollapse set the shared
 * expanded flag, notify the ExpandListener and pass their JSON payload to AdActionHandler. That
 * flag then decides whether reload runs and which touches reach the view. Content is prefixed with
 * the shared header and scripts before loading.
 */
package com.yandex.metrica.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

final class HtmlExpandableAdWebView extends HtmlAdWebView {

    /**
     * Volatile because the bridge methods write it on the JavaScript bridge thread while reload
     * and touch dispatch read it on the UI thread.
     */
    private volatile boolean expanded;
    private ExpandListener expandListener;

    HtmlExpandableAdWebView(Context context) {
        super(context);
        expanded = false;
        // Assigned through the field because the overridden setActionsEnabled ignores its
        // argument.
        actionsEnabled = false;
    }

    @Override
    protected final String getAdContent() {
        return AdConstants.HTML_HEADER + AdConstants.HTML_SCRIPTS + super.getAdContent();
    }

    @Override
    final void setActionsEnabled(boolean enabled) {
        // ignore
    }

    final void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    @Override
    final Rect getViewRect() {
        return null;
    }

    @Override
    final void clearContent() {
        content = null;
    }

    @Override
    final void reload() {
        // While expanded, the reload is dropped, not deferred.
        if (!expanded) {
            super.reload();
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    final void addInterface(Context context) {
        addJavascriptInterface(new ExpandableAdPerformActionsJavascriptInterface(context), "AdPerformActionsJSI");
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // While collapsed, only touches on the visible edge of the ad are handled
        boolean locationDispatch = ev.getX() >= ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getCollapsedWidth(getContext());
        // Example: on a display 1080 px wide with a collapsed width of 100, a collapsed touch at x
        // = 990 is dispatched, while one at x = 500 returns false and stays unconsumed.
        if (expanded || locationDispatch) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    class ExpandableAdPerformActionsJavascriptInterface extends HtmlAdWebView.AdPerformActionsJavascriptInterface {

        ExpandableAdPerformActionsJavascriptInterface(Context context) {
            super(context);
        }

        @JavascriptInterface
        @Override
        public void performActions(String rawData) {
            try {
                // Any failure, including malformed JSON, is caught and ignored.
                new AdActionHandler(new JSONObject(rawData)).performActions(HtmlExpandableAdWebView.this.getContext(), 0, HtmlExpandableAdWebView.this.adActionListener);
            } catch (Exception ignored) { }
        }

        @JavascriptInterface
        public void onCollapse(String rawData) {
            // The flag and the listener are updated before the payload is parsed, so a bad payload
            // still changes the state.
            expanded = false;
            if (expandListener != null) {
                expandListener.onCollapsed();
            }
            try {
                new AdActionHandler(new JSONObject(rawData)).handleCollapse();
            } catch (Exception ignored) { }
        }

        @JavascriptInterface
        public void onExpand(String rawData) {
            expanded = true;
            if (expandListener != null) {
                expandListener.onExpanded();
            }
            try {
                new AdActionHandler(new JSONObject(rawData)).handleExpand();
            } catch (Exception ignored) { }
        }

        @JavascriptInterface
        @Override
        public String getBannerInfo() {
            return "{\"isDelicate\": true}";
        }

        @Override
        int getViewTypeByViewLocation(Rect frame) {
            // Returns the same constant whatever the frame.
            return -1;
        }
    }
}
