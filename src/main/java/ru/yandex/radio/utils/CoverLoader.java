package ru.yandex.radio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.Wearable;

import java.io.InputStream;

/**
 * Reads the image that an Asset carries. Blocks, so it runs off the main thread.
 */
public final class CoverLoader {

    private CoverLoader() {
    }

    /**
     * Null when there is no asset or its bytes are no image.
     */
    public static Bitmap loadCover(GoogleApiClient client, Asset asset) {
        if (asset == null) {
            return null;
        }
        final DataApi.GetFdForAssetResult result = Wearable.DataApi.getFdForAsset(client, asset).await();
        final InputStream stream = result.getInputStream();
        try {
            return stream != null ? BitmapFactory.decodeStream(stream) : null;
        } finally {
            result.release();
        }
    }
}
