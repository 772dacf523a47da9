/*
 * Row holder for one station in the personal station list. It builds a PersonalStationRowView on
 * the theme's primary color, and bind fills title, cover, icon and subtitle from the item's
 * station. For private-station rows the subtitle is a private label or a listener count; other
 * rows show the station login, with mPrivateIcon shown for non-public stations.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.station.PersonalStationRowView;
import ru.yandex.wear.R;

/**
 * Вьюшка для рисования PS в ленте
 */
final class StationRowViewHolder extends BaseStationViewHolder {

    /**
     * конструктор
     *
     * @param parent рут вью
     */
    StationRowViewHolder(ViewGroup parent) {
        super(new PersonalStationRowView(parent.getContext()));
        // ButterKnife binds this holder's annotated fields to views inside itemView.
        ButterKnife.bind(this, itemView);

        final Context context = parent.getContext();

        itemView.setBackgroundColor(ViewUtils.resolveColorAttr(context, R.attr.colorPrimary));
    }

    @Override
    protected final void bind(PersonalStationItem item) {
        PersonalStationRowView rowView = ((PersonalStationRowView) itemView);

        // Only station rows carry a station; other item kinds pass null to Checks.checkPresent
        // here.
        final StationDescriptor station = Checks.checkPresent(item.station);
        Checks.checkPresent(item.station);
        final boolean privateStation = item.privateStation;

        rowView.station = station;
        rowView.allowPrivate = privateStation;

        rowView.mStationTitle.setText(station.name());
        rowView.mImageView.setBackground(StationColors.stationCoverDrawable(rowView.getContext(), station));

        // Loads the icon at large size with the source image cached on disk, drawn over the cover
        // drawable set as background.
        String url = ImageUrlBuilder.withLargeSize(station.icon().imageUrl);
        com.bumptech.glide.Glide.with(rowView.getContext())
                .load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(rowView.mImageView);
        ViewUtils.show(rowView.mSubtitle);

        // Private-station rows hide the icon; a public station shows a plural listener count, or
        // the first-listener text when the count is 0 or less.
        if (privateStation) {
            ViewUtils.hide(rowView.mPrivateIcon);

            if (!station.isPublic()) {
                rowView.mSubtitle.setText(R.string.private_station);
            } else {
                int listeners = station.listeners();
                rowView.mSubtitle.setText(listeners > 0 ?
                        rowView.getResources().getQuantityString(R.plurals.listeners, listeners, listeners)
                        : rowView.getResources().getString(R.string.first_listener));
            }
        } else {
            rowView.mSubtitle.setText(station.login());
            ViewUtils.setVisibleIf(!station.isPublic(), rowView.mPrivateIcon);
        }
    }
}
