/*
 * Looks up the progress bar inside the icon view passed to ButterKnife.bind and nulls it on
 * unbind. target is cleared first, so a second unbind throws.
 */
package ru.yandex.radio.ui.settings.timer;

import android.view.View;

import butterknife.Unbinder;

import ru.yandex.radio.ui.view.CircularProgressBar;

import butterknife.internal.Utils;

public class TimerIconProvider_ViewBinding implements Unbinder {
  private TimerIconProvider target;

  public TimerIconProvider_ViewBinding(TimerIconProvider target, View source) {
    this.target = target;

    // Throws if the icon layout lacks this id or the view is not a CircularProgressBar.
    target.mTimerProgress = Utils.findRequiredViewAsType(source, 2131427843, "field 'mTimerProgress'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    TimerIconProvider target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimerProgress = null;
  }
}
