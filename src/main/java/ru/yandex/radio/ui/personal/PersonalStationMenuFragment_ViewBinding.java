/*
 * Binds PersonalStationMenuFragment's text, cover and action views and attaches debounced click
 * listeners. Share, remove and settings each call their own method, while close and overlay both
 * call close. Action views are held both in the target's fields and in this object's fields, so
 * unbind can still detach the listeners after nulling the target's. Every view is required, so a
 * layout missing any of them fails in the constructor.
 */
package ru.yandex.radio.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class PersonalStationMenuFragment_ViewBinding implements Unbinder {
  private PersonalStationMenuFragment target;

  /**
   * Own references to the clicked views, kept apart from the target's fields; unbind uses them to
   * remove the listeners.
   */
  private View shareStationView;

  private View removeStationView;

  private View stationSettingsView;

  private View closeView;

  private View overlayView;

  public PersonalStationMenuFragment_ViewBinding(final PersonalStationMenuFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTrackTitle = Utils.findRequiredViewAsType(source, R.id.track_title, "field 'mTrackTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    // The description names both the field and the method, and it appears in the error message
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.share_station, "field 'mShareStation' and method 'shareStation'");
    target.mShareStation = view;
    shareStationView = view;
    // target is declared final so that these anonymous listeners can capture it.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.shareStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_station, "field 'mRemoveStation' and method 'removeStation'");
    target.mRemoveStation = view;
    removeStationView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.removeStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.station_settings, "field 'mStationSettings' and method 'openSettings'");
    target.mStationSettings = view;
    stationSettingsView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.openSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.close();
      }
    });
    // The overlay shares close with the close button, so a tap outside the menu dismisses it.
    view = Utils.findRequiredView(source, R.id.overlay, "method 'close'");
    overlayView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalStationMenuFragment target = this.target;
    // A second unbind throws because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrackTitle = null;
    target.mSubtitle = null;
    target.mCover = null;
    target.mShareStation = null;
    target.mRemoveStation = null;
    target.mStationSettings = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // fragment.
    shareStationView.setOnClickListener(null);
    shareStationView = null;
    removeStationView.setOnClickListener(null);
    removeStationView = null;
    stationSettingsView.setOnClickListener(null);
    stationSettingsView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    overlayView.setOnClickListener(null);
    overlayView = null;
  }
}
