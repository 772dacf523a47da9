package com.yandex.mobile.ads.nativeads.binder;

import android.view.View;

import com.yandex.mobile.ads.nativeads.Rating;

import java.lang.ref.WeakReference;

/**
 * Binder for rating value provides strategy for bind rating as
 * float value.
 *
 * @param <V> for view must implement Rating interface
 */
public class RatingBinder<V extends View & Rating> extends ViewBinder<V, String> {

    /**
     * The cast is unchecked. A view that does not implement Rating fails when reset calls
     * setRating inside the constructor.
     */
    public RatingBinder(View view) {
        super((V) view);
    }

    @Override
    public WeakReference<V> reset(V view) {
        view.setRating(0);

        return super.reset(view);
    }

    public void setRatingText(V view, String data) {
        try {
            float rating = Float.parseFloat(data);
            // Negative values are shown as 0. A value that does not parse leaves the current
            // rating unchanged.
            view.setRating(Math.max(rating, 0));
        } catch (NumberFormatException e) {
            String.format("Could not parse rating value. Rating value is %s", data);
        }
    }

    /**
     * @return return true for rating instance
     */
    public boolean isValid() {
        // A rating view is always treated as bound, whatever data is passed.
        return true;
    }

    @Override
    public boolean isBound(V view, String data) {
        return isValid();
    }

    @Override
    public void bind(V view, String data) {
        setRatingText(view, data);

    }
}
