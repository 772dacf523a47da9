/*
 * Reuses InternalAdView unchanged except for createDelegate, which returns an
 * ExpandableAdViewDelegate built from the given context and this view.
 */
package com.yandex.metrica.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class ExpandableAdView extends InternalAdView {

    public ExpandableAdView(Context context) {
        super(context);
    }

    public ExpandableAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    final AdViewDelegate createDelegate(Context context) {
        // Passing this lets the delegate act on this view.
        return new ExpandableAdViewDelegate(context, this);
    }
}
