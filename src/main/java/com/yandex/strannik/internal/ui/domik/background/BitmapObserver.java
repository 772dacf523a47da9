/*
 * Updates the background view when the bitmap changes: with no bitmap it shows a solid colour,
 * otherwise it shows the image panned to the current page.
 */
package com.yandex.strannik.internal.ui.domik.background;

import android.graphics.Bitmap;
import android.view.View;

import android.arch.lifecycle.Observer;

final class BitmapObserver implements Observer {
    private final BackgroundFragment fragment;

    private BitmapObserver(BackgroundFragment backgroundFragment) {
        this.fragment = backgroundFragment;
    }

    public static Observer create(BackgroundFragment backgroundFragment) {
        return new BitmapObserver(backgroundFragment);
    }

    @Override
    public final void onChanged(Object obj) {
        BackgroundFragment backgroundFragment = this.fragment;
        Bitmap bitmap = (Bitmap) obj;
        // With no bitmap, backgroundColor fills the view; it is white unless the loader posted
        // another colour. No pan starts.
        if (bitmap == null) {
            backgroundFragment.backgroundView.setBackgroundColor(backgroundFragment.viewModel.backgroundColor.getValue().intValue());
            backgroundFragment.backgroundView.setVisibility(View.VISIBLE);
            return;
        }
        backgroundFragment.backgroundView.setImageBitmap(bitmap);
        backgroundFragment.backgroundView.setVisibility(View.VISIBLE);
        // The matrix is set only by animation frames, so a pan starts even when the page hasn't
        // changed.
        backgroundFragment.animateToPage(backgroundFragment.viewModel.stackIndex.getValue().intValue());
    }
}
