package com.yandex.metrica.ads;

import android.content.Context;

public class NativeView {

    protected NativeAdDelegate delegate;

    public NativeView(Context context) {
        createDelegate(context);
    }

    protected void createDelegate(Context context) {
        delegate = new NativeAdDelegate(context);
    }

    /**
     * Sets the ad unit ID for this NativeView object.
     *
     * @param adUnitId The ad unit ID.
     */
    public void setAdUnitId(String adUnitId) {
        delegate.setAdUnitId(adUnitId);
    }

    /**
     * Returns the ad unit ID for this NativeView object.
     */
    public String getAdUnitId() {
        return delegate.getAdUnitId();
    }

    /**
     * Sets the AdListener for this NativeView object.
     */
    public void setAdListener(AdListener adListener) {
        delegate.setAdListener(adListener);
    }

    /**
     * Returns the AdListener for this NativeView object.
     */
    public AdListener getAdListener() {
        return delegate.getAdListener();
    }

    /**
     * Sets the AdRawListener for this NativeView object.
     */
    public void setAdRawListener(AdRawListener adRawListener) {
        delegate.setAdRawListener(adRawListener);
    }

    /**
     * Returns the AdRawListener for this NativeView object.
     */
    public AdRawListener getAdRawListener() {
        return delegate.getAdRawListener();
    }

    /**
     * Not supported.
     *
     * @param adRequest The {@link AdRequest}.
     * @throws UnsupportedOperationException
     */
    public void loadAd(AdRequest adRequest) {
        throw new UnsupportedOperationException();
    }

    /**
     * Starts loading an ad with raw callback
     *
     * @param adRequest The {@link AdRequest}
     */
    public void loadRawAd(AdRequest adRequest) {
        delegate.loadRawAd(adRequest);
    }

    /**
     * Sets VAST ad's video size
     *
     * @param videoSize video size
     */
    public void setAdSize(VastVideoSize videoSize) {
        delegate.setAdSize(videoSize);
    }

    /**
     * Returns current VAST ad's video size
     */
    public VastVideoSize getAdSize() {
        return (VastVideoSize)delegate.getAdSize();
    }

    /**
     * Destroys this NativeView object.
     */
    public void destroy() {
        if (!AdUtils.isDestroyed(delegate)) {
            delegate.destroy();
        }
    }

    void setAdRequestEnvironment(String segmentId, String evidence) {
        delegate.setAdRequestEnvironment(segmentId, evidence);
    }
}
