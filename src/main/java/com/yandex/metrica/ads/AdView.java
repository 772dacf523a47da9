/*
 * Exposes the ad view's public API as a final class. Each constructor and method here only
 * forwards to the same member of InternalAdView, and marking every override final keeps callers on
 * that one implementation.
 */
package com.yandex.metrica.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends InternalAdView {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The request is normally made with AdRequest.builder(), whose setters cut the context query
     * and tags to 256 characters.
     */
    @Override
    public final void loadAd(AdRequest adRequest) {
        super.loadAd(adRequest);
    }

    /**
     * AdListener's callbacks are all no-ops by default, so a listener only needs to override the
     * events it cares about.
     */
    @Override
    public final void setAdListener(AdListener adListener) {
        super.setAdListener(adListener);
    }

    @Override
    public final AdListener getAdListener() {
		return super.getAdListener();
	}

    @Override
    public final void setAdSize(AdSize adSize) {
        super.setAdSize(adSize);
    }

    @Override
    public final AdSize getAdSize() {
        return super.getAdSize();
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
        super.setAdUnitId(adUnitId);
    }

    @Override
    public final String getAdUnitId() {
        return super.getAdUnitId();
    }

    @Override
    public final void destroy() {
        super.destroy();
    }

    @Override
    public final void pause() {
        super.pause();
    }

    @Override
    public final void resume() {
        super.resume();
    }

    /**
     * Package-private, so only code in this package can set request environment key/value pairs.
     */
    @Override
    final void setAdRequestEnvironment(final String key, final String value) {
        super.setAdRequestEnvironment(key, value);
    }
}
