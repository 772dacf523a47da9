/*
 * Glide module that sizes Glide's memory cache and bitmap pool from the values
 * MemorySizeCalculator suggests for the device, each passed through clampCacheSize; it registers
 * no components.
 */
package ru.yandex.radio.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class GlideRadioModule implements GlideModule {

    // At least half of the computed size, otherwise the computed size capped at 5 MB.
    private static int clampCacheSize(int size) {
        final int MAX_SIZE = 5 * 1024 * 1024;
        // Example: 20 MB gives max(10, 5) = 10 MB; 8 MB gives max(4, 5) = 5 MB; 4 MB gives max(2,
        // 4) = 4 MB, so the result never exceeds the input.
        return Math.max(size / 2, Math.min(size, MAX_SIZE));
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        builder.setMemoryCache(new LruResourceCache(clampCacheSize(calculator.getMemoryCacheSize())));
        builder.setBitmapPool(new LruBitmapPool(clampCacheSize(calculator.getBitmapPoolSize())));
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
