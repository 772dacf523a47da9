/*
 * Row view for one station in a station list. bind fills it from a FatStationDescriptor: the
 * station name as the title, and the comma-joined names of child stations as the subtitle when
 * requested and present. A cover drawable is set as the background, and Glide loads the station
 * icon on top.
 */
package ru.yandex.radio.ui.station;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import ru.yandex.radio.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import unnamed.App;
import unnamed.FatStationDescriptor;
import unnamed.ImageUrlBuilder;
import unnamed.ListUtils;
import unnamed.Preconditions2;
import unnamed.StationColors;
import unnamed.ViewUtils;

/**
 * Элемент для отображения станции в списке станций
 *
 */

public class StationRowView extends FrameLayout {
    @BindView(R.id.image) ImageView mImageView;
    @BindView(R.id.title) TextView mStationTitle;
    @BindView(2131427795) TextView mSubtitle;

    public StationRowView(Context context) {
        super(context, null, 0);

        LayoutInflater.from(getContext())
                .inflate(2131624137, this, true);
        ButterKnife.bind(this);
    }

    /**
     * vm must be non-null. vm.childStations must be non-null whenever showChildren is true,
     * because isEmpty is called on it only then.
     */
    public final void bind(FatStationDescriptor vm, boolean showChildren) {
        Preconditions2.checkNotNull(vm);

        StationDescriptor station = vm.station;

        final String title = station.name();
        mStationTitle.setText(title);

        List<FatStationDescriptor> children = vm.childStations;
        // Example: children A and B with showChildren true give the subtitle "A, B". No children,
        // or showChildren false, clears and hides the subtitle so a rebound view keeps no text
        // from its previous station.
        if (showChildren && !children.isEmpty()) {
            List<String> listStationNames = ListUtils.map(StationRowView::getStationName, children);
            mSubtitle.setText(TextUtils.join(", ", listStationNames));
            ViewUtils.show(mSubtitle);
        } else {
            mSubtitle.setText("");
            ViewUtils.hide(mSubtitle);
        }

        // Set as the background, so the cover shows behind, or instead of, the image Glide puts in
        // the foreground.
        mImageView.setBackground(StationColors.stationCoverDrawable(getContext(), station));

        // Asks for the large variant of the station's icon URL.
        final String uri =
                ImageUrlBuilder.withLargeSize(station.icon().imageUrl);
        // dontAnimate shows the result without a cross-fade. DiskCacheStrategy.SOURCE caches the
        // downloaded original rather than resized copies.
        Glide.with(getContext())
                .load(uri)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mImageView);
    }

    private static String getStationName(FatStationDescriptor favoritesStationDescriptor) {
        return favoritesStationDescriptor.station.name();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        App.getInstance().getComponent();
    }
}
