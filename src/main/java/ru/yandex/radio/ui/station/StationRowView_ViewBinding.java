/*
 * Finds StationRowView's image, title and subtitle by id with type checks, and nulls them on
 * unbind. No click listeners are attached, so unbind only clears fields. target is cleared on the
 * first call, so a second call throws.
 */
package ru.yandex.radio.ui.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import butterknife.internal.Utils;

public class StationRowView_ViewBinding implements Unbinder {
  private StationRowView target;

  public StationRowView_ViewBinding(StationRowView target, View source) {
    this.target = target;

    target.mStationTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mStationTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, 2131427795, "field 'mSubtitle'", TextView.class);
    // Each lookup throws if the view is missing or has the wrong type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    StationRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStationTitle = null;
    target.mSubtitle = null;
    target.mImageView = null;
  }
}
