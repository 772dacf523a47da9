/*
 * Puts each bitmap emitted by the view model's captcha LiveData into the fragment's image view and
 * reveals it.
 */
package com.yandex.strannik.internal.ui.domik.captcha;

import android.graphics.Bitmap;
import android.view.View;

import android.arch.lifecycle.Observer;

final class BitmapObserver implements Observer {

    private final CaptchaFragment fragment;

    private BitmapObserver(CaptchaFragment fragment) {
        this.fragment = fragment;
    }

    public static Observer create(CaptchaFragment fragment) {
        return new BitmapObserver(fragment);
    }

    @Override
    public final void onChanged(Object bitmap) {
        fragment.captchaImage.setImageBitmap((Bitmap) bitmap);
        // The view is set INVISIBLE in onViewCreated, so it appears only once a bitmap arrives.
        fragment.captchaImage.setVisibility(View.VISIBLE);
    }
}
