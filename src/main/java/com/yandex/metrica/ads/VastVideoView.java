/*
 * NativeView whose createDelegate override installs a VastVideoDelegate, so every inherited call
 * reaches it.
 */
package com.yandex.metrica.ads;

import android.content.Context;

public final class VastVideoView extends NativeView {

    public VastVideoView(Context context) {
        super(context);
    }

    @Override
    protected final void createDelegate(Context context) {
        delegate = new VastVideoDelegate(context);
    }
}
