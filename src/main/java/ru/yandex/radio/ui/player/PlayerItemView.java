/*
 * One pager page that shows a playable item: cover, title, subtitle, overflow menu and meta area.
 * bind() fills the page from a PlayableAd, and recycle() rebinds it to PlayableAd.NONE. Besides
 * text and cover, bind sets the title size and line count by item type. On landscape tablets it
 * rebuilds the cover and overflow layout when the type changes. It also swaps click listeners:
 * catalog items report to the meta callback, while ads offer a link dialog and an ad-removal
 * action. The hosting context must implement PSAlertCallback.
 */
package ru.yandex.radio.ui.player;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import ru.yandex.radio.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.ActivityTransitions;
import unnamed.AdItem;
import unnamed.AdTracker;
import unnamed.ImageUrlBuilder;
import unnamed.ItemPagerAdapter;
import unnamed.Preconditions2;
import unnamed.PSAlertCallback;
import unnamed.PlayableAd;
import unnamed.PlayableAd.PlayableAdType;
import unnamed.PurchaseFunnel.PermissionType;
import unnamed.DeviceLogs;
import unnamed.ViewUtils;

public class PlayerItemView extends FrameLayout implements ItemPagerAdapter.ItemView<PlayableAd> {

    @BindView(R.id.cover)
    ImageView cover;

    @BindView(R.id.cover_container)
    View coverContainer;

    @BindView(R.id.menu_overflow)
    View menuOverflow;

    @BindView(R.id.overflow_container)
    View overflowContainer;

    @BindView(R.id.track_meta)
    View trackMeta;

    @BindView(R.id.artist)
    TextView trackSubtitle;

    @BindView(R.id.name)
    TextView trackTitle;
    /**
     * Pixel dimensions read once in the constructor; bind applies them as the title's text size,
     * coverSize for catalog items and adCoverSize for ads.
     */
    private final int adCoverSize;
    private final PSAlertCallback callbacks;
    private final int coverSize;
    private final boolean isLandscape;
    private final boolean isTablet;
    private PlayableAd item = PlayableAd.NONE;
    /**
     * The last type applied to the layout. updateLayoutParams skips its work while the type is
     * unchanged, and starting at NONE makes the first catalog or ad bind apply its layout.
     */
    private PlayableAdType itemType = PlayableAdType.NONE;

    public PlayerItemView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(2131624132, this);
        ButterKnife.bind(this);
        this.isLandscape = DeviceLogs.isLargeScreen(context);
        this.isTablet = DeviceLogs.isTabletLayout(context);
        this.coverSize = getResources().getDimensionPixelSize(2131165555);
        this.adCoverSize = getResources().getDimensionPixelSize(2131165554);
        // This cast throws ClassCastException unless the context implements PSAlertCallback.
        this.callbacks = (PSAlertCallback) context;
    }

    @Override
    public PlayableAd getItem() {
        return this.item;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void bind(PlayableAd obj) {
        this.item = obj;
        // The cover URL comes from info.extra; a null or empty value falls through to a static
        // placeholder.
        String coverUrl = obj.getInfo().extra;
        if (!TextUtils.isEmpty(coverUrl)) {
            String urlBigCover = ImageUrlBuilder.withSize(coverUrl, 700);
            // Loads a 700-size image behind a 100-size thumbnail, with both cached on disk; ads
            // get a different placeholder.
            Glide.with(getContext()).load(urlBigCover).thumbnail(Glide.with(getContext()).load(ImageUrlBuilder.withSize(coverUrl, 100)).diskCacheStrategy(DiskCacheStrategy.ALL)).crossFade().placeholder(obj.getType() != PlayableAdType.AD ? 2131230879 : 2131230899).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.cover);
        } else {
            // Clearing cancels any pending load for this ImageView, so a late image from the
            // previous item cannot replace the placeholder.
            Glide.clear(this.cover);
            this.cover.setImageResource(obj.getType() != PlayableAdType.AD ? 2131230879 : 2131230899);
        }
        this.trackTitle.setText(obj.getInfo().id);
        // Ads show a fixed string instead of the item's name.
        this.trackSubtitle.setText(obj.getType() != PlayableAdType.AD ? obj.getInfo().name : getResources().getString(2131952114));
        // NONE items keep whatever text size, line limit and overflow visibility the previous bind
        // left.
        if (obj.getType() == PlayableAdType.CATALOG) {
            ViewUtils.show(this.menuOverflow);
            this.trackTitle.setTextSize(0, this.coverSize);
            // Line limits apply only when the screen is neither large nor tablet: 2 lines for
            // catalog items, 3 for ads.
            if (!this.isLandscape && !this.isTablet) {
                this.trackTitle.setMaxLines(2);
            }
        } else if (obj.getType() == PlayableAdType.AD) {
            if (this.menuOverflow != null) {
                ViewUtils.hide(this.menuOverflow);
            }
            this.trackTitle.setTextSize(0, this.adCoverSize);
            if (!this.isLandscape && !this.isTablet) {
                this.trackTitle.setMaxLines(3);
            }
        }
        updateLayoutParams(obj);
        setupClickListeners(obj);
    }

    @Override
    public final void recycle() {
        bind(PlayableAd.NONE);
    }

    private void updateLayoutParams(PlayableAd obj) {
        // Runs only when the type differs from the last applied one, and then only on a landscape
        // tablet, where the two optional containers are checked first.
        if (obj.getType() != this.itemType) {
            this.itemType = obj.getType();
            if (this.isTablet && this.isLandscape) {
                Preconditions2.checkNotNull(this.coverContainer);
                Preconditions2.checkNotNull(this.overflowContainer);
                // Catalog items set both widths to -2 and add rules 5 and 7 anchored to the cover
                // container; the AD branch sets -1 and removes the same two rules. Switching types
                // back and forth therefore leaves no stale rules, and a NONE in between (CATALOG,
                // NONE, CATALOG) only reapplies the catalog values.
                if (obj.getType() == PlayableAdType.CATALOG) {
                    RelativeLayout.LayoutParams overflowLayoutParams = (RelativeLayout.LayoutParams) this.overflowContainer.getLayoutParams();
                    overflowLayoutParams.width = -2;
                    overflowLayoutParams.addRule(5, this.coverContainer.getId());
                    overflowLayoutParams.addRule(7, this.coverContainer.getId());
                    this.overflowContainer.setLayoutParams(overflowLayoutParams);
                    RelativeLayout.LayoutParams coverContainerLayoutParams = (RelativeLayout.LayoutParams) this.coverContainer.getLayoutParams();
                    coverContainerLayoutParams.width = -2;
                    this.coverContainer.setLayoutParams(coverContainerLayoutParams);
                    return;
                } else if (obj.getType() == PlayableAdType.AD) {
                    RelativeLayout.LayoutParams overflowLayoutParams2 = (RelativeLayout.LayoutParams) this.overflowContainer.getLayoutParams();
                    overflowLayoutParams2.width = -1;
                    ActivityTransitions.removeLayoutRule(overflowLayoutParams2, 5);
                    ActivityTransitions.removeLayoutRule(overflowLayoutParams2, 7);
                    this.overflowContainer.setLayoutParams(overflowLayoutParams2);
                    RelativeLayout.LayoutParams coverContainerLayoutParams2 = (RelativeLayout.LayoutParams) this.coverContainer.getLayoutParams();
                    coverContainerLayoutParams2.width = -1;
                    this.coverContainer.setLayoutParams(coverContainerLayoutParams2);
                }
            }
        }
    }

    // Ads open their link after a confirmation dialog; tracks open the meta screen.
    private void setupClickListeners(PlayableAd item) {
        // The view is reused for other items, so each bind resets every listener it might have set
        // earlier.
        this.cover.setOnTouchListener(null);
        if (item.getType() != PlayableAdType.AD) {
            this.cover.setOnClickListener(null);
            this.cover.setClickable(false);
            // For non-ad items, only the meta area responds to clicks.
            this.trackMeta.setOnClickListener(this::onTrackMetaClicked);
            this.trackTitle.setClickable(false);
            this.trackSubtitle.setClickable(false);
            return;
        }
        this.trackMeta.setOnClickListener(null);
        this.trackSubtitle.setOnClickListener(this::onAdSubtitleClicked);
        // The cast requires every AD-type item to be an AdItem.
        AdItem ad = (AdItem) item;
        Uri uri = ad.header.uri;
        // With no URI, cover and title have their listeners cleared.
        if (uri != null) {
            // Cover and title share one listener that captures this ad and its URI.
            View.OnClickListener onClickListener = v -> showGoToSiteDialog(ad, uri, v);
            this.cover.setOnClickListener(onClickListener);
            this.trackTitle.setOnClickListener(onClickListener);
        } else {
            this.cover.setOnClickListener(null);
            this.trackTitle.setOnClickListener(null);
        }
    }

    private void showGoToSiteDialog(AdItem adItem, Uri uri, View v) {
        // The link opens only through the positive button; the negative button just dismisses the
        // dialog.
        new AlertDialog.Builder(getContext()).setTitle(2131951654).setPositiveButton(2131951832, (dialog, which) -> openAdLink(adItem, uri, dialog, which)).setNegativeButton(2131951710, null).show();
    }

    private void openAdLink(AdItem adItem, Uri uri, DialogInterface dialog, int which) {
        // The click is tracked before the launch, so it counts even when no installed app can open
        // the URI.
        AdTracker.trackClick(adItem);
        try {
            getContext().startActivity(new Intent("android.intent.action.VIEW").setData(uri));
        } catch (ActivityNotFoundException e) {
            // No installed app can open this URI.
        }
    }

    private void onAdSubtitleClicked(View v) {
        // Tapping an ad's subtitle asks the host to handle the skip permission alert with the
        // REMOVE_ADS type.
        this.callbacks.onAlertAction("skip_permission", PermissionType.REMOVE_ADS);
    }

    /**
     * Reads the callback from getContext(), which is the same context stored in callbacks.
     */
    private void onTrackMetaClicked(View v) {
        ((PSAlertCallback) getContext()).onAlertDismissed();
    }
}
