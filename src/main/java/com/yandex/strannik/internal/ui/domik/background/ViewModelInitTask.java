/*
 * Fills a BackgroundViewModel: asks the loader for a choice, remembers its group, posts the colour
 * and image path, then decodes the bitmap from assets or files and posts it. It writes only with
 * postValue, which may be called from any thread.
 */
package com.yandex.strannik.internal.ui.domik.background;

import android.graphics.Bitmap;
import android.graphics.Color;

import android.arch.lifecycle.MutableLiveData;

final class ViewModelInitTask implements Runnable {
    private final BackgroundViewModel viewModel;

    private ViewModelInitTask(BackgroundViewModel backgroundViewModel) {
        this.viewModel = backgroundViewModel;
    }

    public static Runnable create(BackgroundViewModel backgroundViewModel) {
        return new ViewModelInitTask(backgroundViewModel);
    }

    @Override
    public final void run() {
        int i;
        BackgroundViewModel backgroundViewModel = this.viewModel;
        BackgroundLoader.BackgroundInfo background = backgroundViewModel.loader.chooseBackground(backgroundViewModel.theme, backgroundViewModel.currentGroup);
        // Stored so that the next run on this view model keeps to the same group.
        backgroundViewModel.currentGroup = background.group;
        MutableLiveData<Integer> colorData = backgroundViewModel.backgroundColor;
        if (background.primaryColor == null) {
            // -1 is opaque white as a colour int, the same as the constructor's default.
            i = -1;
        } else {
            // Color.parseColor throws IllegalArgumentException on a string it can't parse.
            i = Color.parseColor(background.primaryColor);
        }
        colorData.postValue(Integer.valueOf(i));
        backgroundViewModel.backgroundPath.postValue(background.path);
        MutableLiveData<Bitmap> bitmapData = backgroundViewModel.backgroundBitmap;
        BackgroundLoader backgroundLoader = backgroundViewModel.loader;
        Bitmap bitmap = null;
        switch (background.sourceType) {
            case 1:
                bitmap = backgroundLoader.loadAssetBitmap(background);
                break;
            case 2:
                bitmap = backgroundLoader.loadFileBitmap(background);
                break;
            default:
                throw new IllegalStateException("Unsupported background source");
        }
        // A null bitmap is posted too, and BitmapObserver then shows the colour instead.
        bitmapData.postValue(bitmap);
    }
}
