/*
 * Layout that forwards its public ad calls to an AdViewDelegate built in each constructor. Attach,
 * detach and visibility callbacks report the view to MetricaViewTracker and turn window visibility
 * into a numeric view state. The lifecycle forwards first check AdUtils.isDestroyed, so calls that
 * arrive after destroy do not reach the delegate.
 */
package com.yandex.metrica.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.yandex.metrica.MetricaViewTracker;

class InternalAdView extends RelativeLayout {

    private final AdViewDelegate delegate;

    public InternalAdView(Context context) {
        super(context);
        // createDelegate can be overridden and runs inside the constructor, so an override runs
        // before the subclass's own fields are initialised.
        delegate = createDelegate(context);
    }

    public InternalAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = createDelegate(context);
    }

    public InternalAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        delegate = createDelegate(context);
    }

    public void loadAd(AdRequest request) {
        delegate.loadAd(request);
    }

    public void setAdListener(AdListener adListener) {
        delegate.setAdListener(adListener);
    }

    public AdListener getAdListener() {
        return delegate.getAdListener();
    }

    public void setAdSize(AdSize adSize) {
        delegate.setAdSize(adSize);
    }

    public AdSize getAdSize() {
        return (AdSize) delegate.getAdSize();
    }

    public void setAdUnitId(String adUnitId) {
        delegate.setAdUnitId(adUnitId);
    }

    public String getAdUnitId() {
        return delegate.getAdUnitId();
    }

    public void destroy() {
        MetricaViewTracker.urolu(getContext(), this);
        // Once the delegate counts as destroyed, further destroy calls stop here, so calling
        // destroy twice is tolerated.
        if (!AdUtils.isDestroyed(delegate)) {
            delegate.destroy();
        }
    }

    public void pause() {
        if (!AdUtils.isDestroyed(delegate)) {
            delegate.pause();
        }
    }

    public void resume() {
        if (!AdUtils.isDestroyed(delegate)) {
            delegate.resume();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MetricaViewTracker.rolu(getContext(), this);
        if (!AdUtils.isDestroyed(delegate)) {
            delegate.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MetricaViewTracker.urolu(getContext(), this);
        if (!AdUtils.isDestroyed(delegate)) {
            // The hidden state (2) is reported before the delegate handles the detach.
            handleVisibility(View.GONE);
            delegate.onDetachedFromWindow();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        handleVisibility(visibility);
    }

    void handleVisibility(int visibility) {
        // VISIBLE maps to 1, while INVISIBLE and GONE both map to 2.
        setViewState(visibility == View.VISIBLE ? 1 : 2);
    }

    void setViewState(int state) {
        if (!AdUtils.isDestroyed(delegate)) {
            delegate.setViewState(state);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!AdUtils.isDestroyed(delegate)) {
            // Visibility is recomputed from the delegate after a configuration change; GONE also
            // removes the view from layout.
            setVisibility(delegate.shouldBeVisible() ? View.VISIBLE : View.GONE);
        }
    }

    AdViewDelegate createDelegate(Context context) {
        return new AdViewDelegate(context, this);
    }

    void setAdRequestEnvironment(String segmentId, String evidence) {
        delegate.setAdRequestEnvironment(segmentId, evidence);
    }
}
