/*
 * Holds the state shared by the background screen: the loader and theme, the chosen group,
 * LiveData for the bitmap, colour, path and page index, and the pan offset arithmetic.
 */
package com.yandex.strannik.internal.ui.domik.background;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.ui.base.BaseViewModel;

import android.arch.lifecycle.MutableLiveData;

public class BackgroundViewModel extends BaseViewModel {

    final PassportTheme theme;
    final MutableLiveData<Bitmap> backgroundBitmap = new MutableLiveData<>();
    final BackgroundLoader loader;

    /**
     * Null until the first choice is made; after that, later choices stay within the same group.
     */
    String currentGroup;

    final MutableLiveData<Integer> backgroundColor = new MutableLiveData<>();
    public final MutableLiveData<String> backgroundPath = new MutableLiveData<>();

    MutableLiveData<Integer> stackIndex = new MutableLiveData<>();

    BackgroundViewModel(BackgroundLoader loader,
                        PassportTheme theme) {
        this.loader = loader;
        this.theme = theme;
        backgroundColor.setValue(Color.WHITE);
        // Both start with values so observers can unbox getValue() before anything is posted.
        stackIndex.setValue(0);
    }

    public static float getVerticalOffset(Point screenSize) {
        // Evaluates to zero for any screen size.
        return -((float) screenSize.y - screenSize.y) / 2f;
    }

    public static float getHorizontalOffset(Point screenSize, int page) {
        // Each page shifts left by 5% of 1.4 screen widths, so on a 1080-wide screen page 2 gives
        // -151.2.
        return 0f - page * 0.05f * (screenSize.x * 1.4f);
    }
}
