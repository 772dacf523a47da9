/*
 * Binds TrackMenuFragment's four view fields and attaches debounced click listeners that forward
 * to its close, openTrackOnMusic, shareTrack and shareStation methods. Two different views, the
 * close button and a close area, both route to close. unbind nulls only the four fields; the
 * listeners stay on their views and keep referring to target.
 */
package ru.yandex.radio.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class TrackMenuFragment_ViewBinding implements Unbinder {

    private TrackMenuFragment target;

    /**
     * The clickable views are referenced only from this binding; the fragment has no fields for
     * them.
     */
    private View closeButton;
    private View closeArea;
    private View openOnMusicButton;
    private View shareTrackButton;
    private View shareStationButton;

    public TrackMenuFragment_ViewBinding(TrackMenuFragment target, View view) {
        this.target = target;
        target.trackTitle = Utils.findRequiredViewAsType(view, 2131427858, "field 'trackTitle'", TextView.class);
        target.trackSubtitle = Utils.findRequiredViewAsType(view, 2131427857, "field 'trackSubtitle'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(view, 2131427853, "field 'cover'", ImageView.class);
        target.downloadFromGP = Utils.findRequiredView(view, 2131427510, "field 'downloadFromGP'");

        closeButton = Utils.findRequiredView(view, 2131427432, "method 'close'");
        // Each action goes through DebouncedClickListener.onDebouncedClick rather than a plain
        // View.OnClickListener.onClick.
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.close();
            }
        });

        // Tapping the surrounding close area dismisses the menu exactly as the close button does.
        closeArea = Utils.findRequiredView(view, 2131427614, "method 'close'");
        closeArea.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.close();
            }
        });

        openOnMusicButton = Utils.findRequiredView(view, 2131427855, "method 'openTrackOnMusic'");
        openOnMusicButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.openTrackOnMusic();
            }
        });

        shareTrackButton = Utils.findRequiredView(view, 2131427856, "method 'shareTrack'");
        shareTrackButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.shareTrack();
            }
        });

        shareStationButton = Utils.findRequiredView(view, 2131427767, "method 'shareStation'");
        shareStationButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.shareStation();
            }
        });
    }

  @Override
  public void unbind() {
    TrackMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.trackTitle = null;
    target.trackSubtitle = null;
    target.cover = null;
    target.downloadFromGP = null;
  }
}
