package com.yandex.metrica.ads;

/**
 * Used to set up low level listeners associated with an ad.
 */
public abstract class AdListener implements AdEventListener {

    /**
     * Every callback is an empty default, so subclasses override only the events they need. Only
     * onAdLoaded is marked as overriding AdEventListener.
     */
    public void onAdClosed() {
        // No-op
    }

    /**
     * Override in order to process failures in ad fetching
     *
     * @param error object which contains details about failure
     */
    public void onAdFailedToLoad(final AdRequestError error) {
        // No-op
    }

    /**
     * Override in order to process leaving app.
     */
    public void onAdLeftApplication() {
        // No-op
    }

    /**
     * Override in order to process succeed banner loading.
     */
    @Override
    public void onAdLoaded() {
        // No-op
    }

    /**
     * Override in order to process opening of an ad.
     */
    public void onAdOpened() {
        // No-op
    }

}
