/*
 * Web view for HTML ads that registers a JavaScript bridge named AdPerformActionsJSI. Page script
 * calls performActions, which stops the previous action handle and, when actions are enabled,
 * starts new ones through AdUtils. Those actions receive the view's rect, the close-color extras
 * and a screen-position type. adActionListener is read when the call arrives, so setting it later
 * still takes effect.
 */
package com.yandex.metrica.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

class HtmlAdWebView extends BaseWebView {

    AdActionHandler.Listener adActionListener;

    /**
     * Volatile so writes from setActionsEnabled are seen by performActions, which WebView invokes
     * on its own background thread.
     */
    volatile boolean actionsEnabled = true;

    HtmlAdWebView(final Context context) {
        super(context);
    }

    @Override
    void init(final Context context) {
        super.init(context);
        addInterface(context);
    }

    void setActionsEnabled(final boolean enabled) {
        this.actionsEnabled = enabled;
    }

    void setAdActionListener(AdActionHandler.Listener adActionListener) {
        this.adActionListener = adActionListener;
    }

    @SuppressLint("AddJavascriptInterface")
    void addInterface(final Context context) {
        addJavascriptInterface(new AdPerformActionsJavascriptInterface(context), "AdPerformActionsJSI");
    }

    @Override
    protected String getAdContent() {
        // PREFIX and SUFFIX wrap the content supplied by the base class.
        return AdConstants.PREFIX + super.getAdContent() + AdConstants.SUFFIX;
    }

    Rect getViewRect() {
        return AdUtils.getRect((View) this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Any running action is stopped before the base class handles the new configuration.
        stopAdActivity();
        super.onConfigurationChanged(newConfig);
    }

    void stopAdActivity() {
        // The instanceof check also rejects null, so nothing happens when no bridge is found.
        Object advJs = getJavascriptInterface("AdPerformActionsJSI");
        if (advJs instanceof AdPerformActionsJavascriptInterface) {
            ((AdPerformActionsJavascriptInterface) advJs).stopActivity();
        }
    }

    class AdPerformActionsJavascriptInterface {

        final WeakReference<Context> contextRef;

        AdActionHandler actionHandle;

        AdPerformActionsJavascriptInterface(final Context context) {
            contextRef = new WeakReference<Context>(context);
            actionHandle = null;
        }

        @JavascriptInterface
        public void performActions(final String actionsJson) {
            // The old handle is stopped even when actions are disabled, so disabling ends earlier
            // actions without starting new ones.
            AdUtils.stopAction(actionHandle);
            if (actionsEnabled) {
                resetState();
                Rect viewRect = getViewRect();
                // contextRef.get() yields null once the context has been collected.
                actionHandle = AdUtils.performActions(contextRef.get(), viewRect, adActionListener, buildPerformActionsExtras(), actionsJson, getViewTypeByViewLocation(viewRect));
            }
        }

        @JavascriptInterface
        public String getBannerInfo() {
            return "{\"isDelicate\": false}";
        }

        Bundle buildPerformActionsExtras() {
            Bundle extras = new Bundle();
            // The color is added only when one was set; otherwise the bundle is empty.
            if (closeColor != null) {
                extras.putInt("extra_close_color", closeColor);
            }
            return extras;
        }

        void stopActivity() {
            AdUtils.stopAction(actionHandle);
        }

        // 1 when the view's center is in the upper half of the screen, 0 otherwise
        int getViewTypeByViewLocation(final Rect rect) {
            int screenHeight = AdUtils.getScreenHeight(getContext());

            int centerY = rect.centerY();
            // With screenHeight 1920, centerY 600 gives 1320 >= 600, so 1. centerY 1200 gives 720
            // < 1200, so 0. An exact middle (960) returns 1.
            return screenHeight - centerY >= centerY ? 1 : 0;
        }
    }

}
