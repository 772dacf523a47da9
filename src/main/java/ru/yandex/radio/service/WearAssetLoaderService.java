/*
 * Loads a Wearable Asset into a Bitmap on the IntentService worker thread and broadcasts it
 * locally as INTENT_ACTION_BITMAP_LOADED with the caller's asset id, so receivers can match each
 * result to its request. Callers go through loadAsset, and each instance connects its own
 * GoogleApiClient in onCreate and disconnects it in onDestroy.
 */
package ru.yandex.radio.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.Wearable;

import ru.yandex.radio.utils.CoverLoader;

public class WearAssetLoaderService extends IntentService {

    private GoogleApiClient apiClient;

    public WearAssetLoaderService() {
        super("AssetLoaderService");
    }

    /**
     * The asset travels as a Parcelable extra, and the id comes back unchanged in the result
     * broadcast.
     */
    public static void loadAsset(final @NonNull Context context, final @NonNull Asset asset, final @NonNull String assetId) {
        final Intent i = new Intent(context, WearAssetLoaderService.class);
        i.setAction("INTENT_ACTION_LOAD_ASSET");
        i.putExtra("INTENT_ASSET_DATA", asset);
        i.putExtra("INTENT_ASSET_ID", assetId);
        context.startService(i);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        apiClient = new GoogleApiClient.Builder(getBaseContext())
                .addApi(Wearable.API)
                .build();
        apiClient.connect();
    }

    @Override
    public void onDestroy() {
        if (apiClient != null && (apiClient.isConnected() || apiClient.isConnecting())) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        // A null action becomes empty and matches nothing, so such intents are ignored.
        final String intentAction = intent.getAction() != null ? intent.getAction() : "";

        if (intentAction.equals("INTENT_ACTION_LOAD_ASSET")) {
            final Asset asset = intent.getParcelableExtra("INTENT_ASSET_DATA");
            final String assetId = intent.getStringExtra("INTENT_ASSET_ID");
            // If either extra is missing, nothing is broadcast. A null bitmap from CoverLoader is
            // still broadcast.
            if (asset != null && assetId != null) {
                Bitmap bitmap = CoverLoader.loadCover(apiClient, asset);
                // Bitmaps of 800000 bytes or more are scaled to 320x320 without keeping the aspect
                // ratio and without filtering. For example, a 500x500 ARGB_8888 bitmap is 1000000
                // bytes and is scaled, while a 400x400 one is 640000 bytes and is kept.
                if (bitmap != null && bitmap.getByteCount() >= 800000) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 320, 320, false);
                }
                final Intent i = new Intent("INTENT_ACTION_BITMAP_LOADED");
                i.putExtra("INTENT_BITMAP_DATA", bitmap);
                i.putExtra("INTENT_BITMAP_ID", assetId);
                LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(i);
            }
        }
    }

}
