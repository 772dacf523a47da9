package ru.yandex.radio.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import ru.yandex.radio.Settings;

/**
 * Screen backgrounds in the colour of the current station (kept in Settings), fading to black so
 * that white text stays readable.
 */
public final class Backgrounds {

    private Backgrounds() {
    }

    public static Drawable getDefault() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Settings.getInstance().getBackgroundColor(), Color.BLACK});
    }
}
