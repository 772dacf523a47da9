/*
 * Binds a StationView to its nested StationIconView child by id and clears that field on unbind,
 * which throws if called a second time.
 */
package ru.yandex.radio.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ru.yandex.radio.R;

public class StationViewBinder<T extends StationView> implements Unbinder {
  protected T target;

  public StationViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The child is cast to StationIconView, so a view of another type under this id makes the
    // lookup fail.
    target.mAnimateIcon = finder.findRequiredViewAsType(source, R.id.station_item_animate_icon, "field 'mAnimateIcon'", StationIconView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mAnimateIcon = null;


    this.target = null;
  }
}
