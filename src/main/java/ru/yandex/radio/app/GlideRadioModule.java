package ru.yandex.radio.app;

import android.content.Context;

import unnamed.AppModule;
import unnamed.Builder;
import unnamed.CacheSizeCalculator;
import unnamed.ImageLoader;
import unnamed.ResourceMemoryCache;
import unnamed.ReusableBitmapPool;

public class GlideRadioModule implements AppModule {

    // At least half of the computed size, otherwise the computed size capped at 5 MB.
    private static int clampCacheSize(int size) {
        final int MAX_SIZE = 5 * 1024 * 1024;
        // Examples: 20 MB gives max(10, 5) = 10 MB, 8 MB gives 5 MB, 3 MB stays 3 MB.
        return Math.max(size / 2, Math.min(size, MAX_SIZE));
    }

    @Override
    public final void applyOptions(Context context, Builder builder) {
        CacheSizeCalculator calculator = new CacheSizeCalculator(context);
        // The memory cache and the bitmap pool are clamped by the same rule.
        builder.memoryCache = new ResourceMemoryCache(clampCacheSize(calculator.memoryCacheSize));
        builder.bitmapPool = new ReusableBitmapPool(clampCacheSize(calculator.bitmapPoolSize));
    }

    @Override
    public final void register(ImageLoader imageLoader) {
    }
}
