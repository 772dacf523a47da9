package ru.yandex.radio.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.DebouncedClickListener;
import unnamed.ViewBinder;

/**
 * Binds the four fields and five click targets of TrackMenuFragment. All lookups are required, so
 * a missing id throws during binding.
 */
public class TrackMenuFragment_ViewBinding implements Unbinder {

    private TrackMenuFragment target;

    private View closeButton;
    private View closeArea;
    private View openOnMusicButton;
    private View shareTrackButton;
    private View shareStationButton;

    public TrackMenuFragment_ViewBinding(TrackMenuFragment target, View view) {
        this.target = target;
        target.trackTitle = ViewBinder.findRequiredViewAsType(view, 2131427858, "field 'trackTitle'", TextView.class);
        target.trackSubtitle = ViewBinder.findRequiredViewAsType(view, 2131427857, "field 'trackSubtitle'", TextView.class);
        target.cover = ViewBinder.findRequiredViewAsType(view, 2131427853, "field 'cover'", ImageView.class);
        target.downloadFromGP = ViewBinder.findRequiredView(view, 2131427510, "field 'downloadFromGP'");

        // The close button and the close area both call close(), so either of them dismisses the
        // menu.
        closeButton = ViewBinder.findRequiredView(view, 2131427432, "method 'close'");
        // Each handler runs from onDebouncedClick rather than a plain onClick.
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.close();
            }
        });

        closeArea = ViewBinder.findRequiredView(view, 2131427614, "method 'close'");
        closeArea.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.close();
            }
        });

        // The open and share targets have no fields and are bound only for their clicks.
        openOnMusicButton = ViewBinder.findRequiredView(view, 2131427855, "method 'openTrackOnMusic'");
        openOnMusicButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.openTrackOnMusic();
            }
        });

        shareTrackButton = ViewBinder.findRequiredView(view, 2131427856, "method 'shareTrack'");
        shareTrackButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.shareTrack();
            }
        });

        shareStationButton = ViewBinder.findRequiredView(view, 2131427767, "method 'shareStation'");
        shareStationButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.shareStation();
            }
        });
    }
}
