package com.yandex.metrica.ads;

import android.content.Context;

public final class InterstitialAd {

    private final InterstitialAdDelegate delegate;

    public InterstitialAd(Context context) {
        AdContextChecker.check(context);

        delegate = new InterstitialAdDelegate(context);
        delegate.setAdSize(AdSize.INTERSTITIAL);
    }

    /**
     * Sets the ad unit ID for this InterstitialAd object.
     *
     * @param adUnitId The ad unit ID.
     */
    public final void setAdUnitId(String adUnitId) {
        delegate.setAdUnitId(adUnitId);
    }

    /**
     * Returns the ad unit ID for this InterstitialAd object.
     */
    public final String getAdUnitId() {
        return delegate.getAdUnitId();
    }

    /**
     * Sets the AdListener for this InterstitialAd object.
     */
    public final void setAdListener(AdListener adListener) {
        delegate.setAdListener(adListener);
    }

    /**
     * Returns the AdListener for this InterstitialAd object.
     */
    public final AdListener getAdListener() {
        return delegate.getAdListener();
    }

    /**
     * Loads an ad for this InterstitialAd object.
     *
     * @param adRequest the request
     */
    public final void loadAd(AdRequest adRequest) {
        delegate.loadAd(adRequest);
    }

    /**
     * Shows the ad if it has been loaded.
     */
    public final void show() {
        if (delegate.isLoaded()) {
            delegate.show();
        }
    }

    /**
     * Returns true if the ad has been loaded and is ready to be displayed.
     */
    public final boolean isLoaded() {
        return delegate.isLoaded();
    }

    public final void destroy() {
        if (!AdUtils.isDestroyed(delegate)) {
            delegate.destroy();
        }
    }

    final void setAdRequestEnvironment(String segmentId, String evidence) {
        delegate.setAdRequestEnvironment(segmentId, evidence);
    }
}
