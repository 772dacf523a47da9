/*
 * A pager item view for one station: a cover image loaded from the station's icon URL and a
 * station view whose click starts playback with the dashboard origin. bind records the item and
 * loads its image. recycle clears the cover so a reused view does not show an old picture.
 */
package ru.yandex.radio.ui.board;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.ImageUrlBuilder;
import unnamed.ItemPagerAdapter;
import unnamed.Origin;
import unnamed.StationAppearance;
import unnamed.StationStarter;

public class StationBoardView extends FrameLayout implements ItemPagerAdapter.ItemView<StationAppearance> {
    /**
     * Starts as the EMPTY appearance, so getItem has a value before bind is first called.
     */
    private StationAppearance item = StationAppearance.EMPTY;
    @BindView(2131427483)
    public ImageView mCover;
    @BindView(2131427702)
    StationView mStationView;

    public StationBoardView(Context context) {
        this(context, null);
    }

    public StationBoardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(2131624124, this, true);
        // Binds after inflating with attach set to true, so the child views are found inside this
        // view.
        ButterKnife.bind(this);
        // Lets child views draw outside this view's bounds.
        setClipChildren(false);
    }

    @Override
    public StationAppearance getItem() {
        return this.item;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets alpha changes draw directly without an offscreen layer.
        return false;
    }

    @OnClick(2131427702)
    void playStation() {
        StationStarter.playStation(getContext(), this.item.station, Origin.DASHBOARD);
    }

    @Override
    public final void recycle() {
        this.mCover.setImageDrawable(null);
    }

    public final void bind(StationAppearance station) {
        this.item = station;
        this.mStationView.setAppearance(station);
        // Requests the icon URL at large size, and the disk cache keeps the source image.
        Glide.with(getContext()).load(ImageUrlBuilder.withLargeSize(station.icon.imageUrl)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.mCover);
    }
}
