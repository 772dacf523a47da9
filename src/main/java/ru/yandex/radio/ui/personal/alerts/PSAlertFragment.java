/*
 * Base for the personal station alert dialogs: the static factories map an AlertType to one
 * concrete subclass and can attach a station descriptor as arguments. onViewCreated binds the
 * cover views, reads the station from the arguments and paints the cover from it. Without a
 * station, the personal station icons are loaded asynchronously and applied when they arrive, with
 * the subscription tied to the fragment's lifecycle. onSaveInstanceState writes the station under
 * the same key the arguments use.
 */
package ru.yandex.radio.ui.personal.alerts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import ru.yandex.radio.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.common.RotorAlert;

import rx.functions.Actions;
import unnamed.Image;
import unnamed.ImageUrlBuilder;
import unnamed.PersonalStationHelper;
import unnamed.StationColors;

public abstract class PSAlertFragment extends RotorAlert {

    /**
     * Stores the descriptor under key.station, the key onViewCreated reads back from the
     * arguments.
     */
    public static RotorAlert newInstanceWithStation(final StationDescriptor stationDescriptor, final AlertType alertType) {
        final RotorAlert fragment = createFragment(alertType);
        final Bundle args = new Bundle();
        args.putSerializable("key.station", stationDescriptor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set, so onViewCreated takes the asynchronous icon-loading path.
     */
    public static RotorAlert newInstance(final AlertType alertType) {
        return createFragment(alertType);
    }

    private static RotorAlert createFragment(final AlertType alertType) {
        switch (alertType) {
            case NEED_AUTH:
                return new NeedAuthPSAlertFragment();
            case OPEN_PRIVATE_PS:
                return new OpenPrivatePSAlertFragment();
            case SHARE_PRIVATE_PS:
                return new SharePrivatePSAlertFragment();
            case STATION_READY:
                return new StationReadyPSAlertFragment();
            default:
                // Reached only for an enum constant this switch does not list; a null alertType
                // throws NullPointerException at the switch instead.
                throw new IllegalStateException("undefined alert type");
        }
    }

    /**
     * Filled from the arguments in onViewCreated; it stays null when no arguments were given.
     */
    protected StationDescriptor station;

    public enum AlertType { NEED_AUTH, OPEN_PRIVATE_PS, SHARE_PRIVATE_PS, STATION_READY }

    @BindView(R.id.cover) ImageView cover;
    @BindView(R.id.ps_icon) ImageView icon;
    @BindView(R.id.cover_and_icon) View coverAndIcon;

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("key.station", station);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            station = (StationDescriptor) getArguments().getSerializable("key.station");
        }

        if (station != null) {
            applyCover(station.icon());
        } else {
            // The icons come from the helper using the inherited playback; bindToLifecycle ends
            // the subscription with the fragment, and Actions.empty discards any error.
            PersonalStationHelper.loadPersonalStationIcons(getActivity(), playback).compose(bindToLifecycle())
                    .subscribe(this::applyCover, Actions.empty());
        }

    }

    private void applyCover(final Image image) {
        // Painting happens only when the cover-and-icon block exists and is visible and the
        // optional cover view was found; hiding the block before an icon arrives skips both the
        // tint and the image load.
        if (coverAndIcon != null && coverAndIcon.getVisibility() == View.VISIBLE
                && cover != null) {
            // Color.parseColor throws IllegalArgumentException if backgroundColor is not a
            // parsable color string. The same drawable is tinted with the station color here and
            // with white for the icon.
            cover.setBackground(StationColors.tintDrawable(getContext(), Color.parseColor(image.backgroundColor), 2131231054));
            if (icon != null) {
                icon.setBackground(StationColors.tintDrawable(getContext(), Color.WHITE, 2131231054));
            }
            final String imageUrl = ImageUrlBuilder.withLargeSize(image.imageUrl);
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk rather than resized
            // copies.
            Glide.with(getContext())
                .load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(cover);
        }
    }
}
