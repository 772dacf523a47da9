/*
 * Connects TimerActivity's four views from the inflated layout and sends start-button clicks,
 * through DebouncedClickListener, to startTimer. unbind clears the references and the click
 * listener.
 */
package ru.yandex.radio.ui.settings.timer;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.ui.view.picker.CircledTimerPicker;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class TimerActivity_ViewBinding implements Unbinder {
    private TimerActivity target;

  private View startTimerView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so the layout must
   * contain all four.
   */
  public TimerActivity_ViewBinding(final TimerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, 2131427848, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, 2131427760, "field 'mStartTimer' and method 'startTimer'");
    target.mStartTimer = Utils.castView(view, 2131427760, "field 'mStartTimer'", Button.class);
    // The button is kept separately so unbind can still remove its listener after nulling the
    // activity's fields.
    startTimerView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.startTimer();
      }
    });
    target.mTimer = Utils.findRequiredViewAsType(source, 2131427841, "field 'mTimer'", TextView.class);
    target.mTimerPicker = Utils.findRequiredViewAsType(source, 2131427842, "field 'mTimerPicker'", CircledTimerPicker.class);
  }

  @Override
  public void unbind() {
    TimerActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mStartTimer = null;
    target.mTimer = null;
    target.mTimerPicker = null;

    startTimerView.setOnClickListener(null);
    startTimerView = null;
  }
}
