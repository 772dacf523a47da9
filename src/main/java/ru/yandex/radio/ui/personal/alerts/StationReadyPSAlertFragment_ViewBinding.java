/*
 * Adds a debounced click binding on top of the base alert binding: the required view with the
 * given id is looked up in the fragment's view, and taps on it call the fragment's createStation
 * method, so a layout without that view fails when binding.
 */
package ru.yandex.radio.ui.personal.alerts;

import android.view.View;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class StationReadyPSAlertFragment_ViewBinding extends PSAlertFragment_ViewBinding {
  private StationReadyPSAlertFragment target;

  private View createStationView;

  public StationReadyPSAlertFragment_ViewBinding(final StationReadyPSAlertFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    createStationView = view = Utils.findRequiredView(source, 2131427486, "method 'createStation'");
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick() {
        target.createStation();
      }
    });
  }
}
