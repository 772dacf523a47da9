/*
 * Binds a StationIconView to its container frame and cover image by id, and unbind clears both
 * fields. With no listeners attached, the binder keeps no view references of its own.
 */
package ru.yandex.radio.ui.view;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ru.yandex.radio.R;

public class StationIconViewBinder<T extends StationIconView> implements Unbinder {
  protected T target;

  public StationIconViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mContainer = finder.findRequiredViewAsType(source, R.id.station_item_container, "field 'mContainer'", FrameLayout.class);
    target.mCoverIcon = finder.findRequiredViewAsType(source, R.id.station_item_cover, "field 'mCoverIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: after the first call, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mContainer = null;
    target.mCoverIcon = null;


    this.target = null;
  }
}
