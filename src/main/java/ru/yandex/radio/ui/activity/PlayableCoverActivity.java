/*
 * Shows the cover picture of the current playable full screen. The cover comes from the intent
 * built by createIntent; when that is missing, the cover is requested from the phone and arrives
 * through coverReceiver. showCover then shows a bitmap already in memory or starts an asset load,
 * whose result comes back through bitmapReceiver. playableReceiver requests a new cover when the
 * playable's cover URL changes and closes the screen when nothing plays; warning and suspend
 * broadcasts or a tap also close it.
 */
package ru.yandex.radio.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import ru.yandex.radio.R;
import ru.yandex.radio.util.Layout;
import ru.yandex.radio.service.DataLayerActionService;
import ru.yandex.radio.service.WearAssetLoaderService;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.enums.PlayableType;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;

@Layout(R.layout.activity_playable_cover)
public class PlayableCoverActivity extends BaseActivity {

    @BindView(R.id.playable_cover_image)
    protected ImageView mCover;
    @BindView(R.id.playable_progress_loading)
    protected RelativeLayout mProgress;

    /**
     * Cover on screen; playableReceiver and bitmapReceiver both compare against its urlCover.
     */
    private PlayableCoverModel coverModel;
    private final BroadcastReceiver playableReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final PlayableModel playable = intent.getParcelableExtra("KEY_VALUE");
            // Nothing happens while the playable still points at the cover on screen, with URLs
            // compared ignoring case.
            if (coverModel == null || playable == null || !playable.urlCover.equalsIgnoreCase(coverModel.urlCover)) {
                // No playable, or a NONE type, leaves nothing to show, so the screen closes;
                // otherwise the spinner returns while the new cover is requested.
                if (playable == null || playable.type == PlayableType.NONE) {
                    finish();
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                    DataLayerActionService.requestStationPlayableCover(getBaseContext());
                }
            }
        }
    };
    private final BroadcastReceiver coverReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final PlayableCoverModel cover = intent.getParcelableExtra("KEY_VALUE");
            if (cover != null) {
                showCover(cover);
            }
        }
    };
    private final BroadcastReceiver bitmapReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final Bitmap bitmap = intent.getParcelableExtra("INTENT_BITMAP_DATA");
            final String bitmapId = intent.getStringExtra("INTENT_BITMAP_ID");
            // Only a bitmap for the current cover is shown; a load reported without a bitmap falls
            // back to the advert placeholder, and a bitmap for any other id is ignored.
            if (coverModel != null && bitmap != null && bitmapId != null && bitmapId.equalsIgnoreCase(coverModel.urlCover)) {
                coverModel.bitmapCover = bitmap;
                showCover(coverModel);
            } else if (bitmap == null) {
                mCover.setImageResource(R.drawable.ic_ad);
                mProgress.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Registered for both the warning action and the suspend action, so a connection error
     * broadcast by MainActivity closes this screen.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static Intent createIntent(final Context context, final PlayableCoverModel cover) {
        final Intent intent = new Intent(context, PlayableCoverActivity.class);
        // Without a cover the extra is left out, so loadCoverFromIntent reads null and showCover
        // asks the phone for it.
        if (cover != null) {
            intent.putExtra("BUNDLE_KEY_COVER_MODEL", cover);
        }
        return intent;
    }

    private void loadCoverFromIntent(Intent intent) {
        final PlayableCoverModel cover = intent.getParcelableExtra("BUNDLE_KEY_COVER_MODEL");
        showCover(cover);
    }

    private void showBitmap(final Bitmap bitmap) {
        final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mCover.setImageDrawable(drawable);
        mProgress.setVisibility(View.GONE);
    }

    /**
     * Order: a bitmap in memory, then an asset loaded in the background and answered through
     * bitmapReceiver under cover.urlCover, then the placeholder. coverModel is set first so that the
     * answer's id can match.
     */
    private void showCover(final PlayableCoverModel cover) {
        if (cover != null) {
            this.coverModel = cover;
            if (cover.bitmapCover != null) {
                showBitmap(cover.bitmapCover);
            } else if (cover.assetCover != null) {
                WearAssetLoaderService.loadAsset(this, cover.assetCover, cover.urlCover);
            } else {
                mCover.setImageResource(R.drawable.ic_ad);
                mProgress.setVisibility(View.GONE);
            }
        } else {
            // A null cover leaves the spinner running until coverReceiver delivers one.
            DataLayerActionService.requestStationPlayableCover(this);
        }
    }

    @Override
    public void onStubInflated(WatchViewStub watchViewStub) {
        super.onStubInflated(watchViewStub);
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(playableReceiver, new IntentFilter(WearActions.STATION_PLAYABLE.getPath(this)));
        manager.registerReceiver(coverReceiver, new IntentFilter(WearActions.STATION_PLAYABLE_COVER.getPath(this)));
        manager.registerReceiver(bitmapReceiver, new IntentFilter("INTENT_ACTION_BITMAP_LOADED"));
        manager.registerReceiver(finishReceiver, new IntentFilter(WearActions.WARNING.getPath(this)));
        manager.registerReceiver(finishReceiver, new IntentFilter("ACTION_ON_SUSPENDED"));
        // The spinner shows from the start and is hidden only when a bitmap or the placeholder is
        // displayed.
        mProgress.setVisibility(View.VISIBLE);
        final Intent intent = getIntent();
        if (intent != null) {
            loadCoverFromIntent(intent);
        }
    }

    @OnClick(R.id.playable_cover_container)
    void onCoverClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // This one unregister call also drops both registrations of finishReceiver.
        manager.unregisterReceiver(playableReceiver);
        manager.unregisterReceiver(coverReceiver);
        manager.unregisterReceiver(bitmapReceiver);
        manager.unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

}
