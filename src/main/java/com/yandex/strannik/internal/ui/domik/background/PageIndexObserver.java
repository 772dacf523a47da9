/*
 * Forwards each page index posted to stackIndex to BackgroundFragment.animateToPage, so the
 * background pans whenever the page changes.
 */
package com.yandex.strannik.internal.ui.domik.background;

import android.arch.lifecycle.Observer;

final class PageIndexObserver implements Observer {
    private final BackgroundFragment fragment;

    private PageIndexObserver(BackgroundFragment backgroundFragment) {
        this.fragment = backgroundFragment;
    }

    public static Observer create(BackgroundFragment backgroundFragment) {
        return new PageIndexObserver(backgroundFragment);
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.animateToPage(((Integer) obj).intValue());
    }
}
