/*
 * Binds PersonalStationRowView's four views and attaches click listeners that call openMenu and
 * playStation. unbind nulls the fields, detaches both listeners and throws if called a second
 * time.
 */
package ru.yandex.radio.ui.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class PersonalStationRowView_ViewBinding implements Unbinder {
  private PersonalStationRowView target;

  /**
   * The two click targets have no fields in the row view; these references exist only so unbind
   * can remove their listeners.
   */
  private View menuView;
  private View playView;

  public PersonalStationRowView_ViewBinding(PersonalStationRowView target, View source) {
    this.target = target;

    target.mStationTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mStationTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, 2131427795, "field 'mSubtitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    // Fetched as a plain View with no cast, because the field's type is View.
    target.mPrivateIcon = Utils.findRequiredView(source, 2131427671, "field 'mPrivateIcon'");
    View view;
    view = Utils.findRequiredView(source, 2131427764, "method 'openMenu'");
    menuView = view;
    // Clicks reach openMenu through DebouncedClickListener's onDebouncedClick, not through a
    // direct onClick override.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.openMenu();
      }
    });
    view = Utils.findRequiredView(source, 2131427660, "method 'playStation'");
    playView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.playStation();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalStationRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStationTitle = null;
    target.mSubtitle = null;
    target.mImageView = null;
    target.mPrivateIcon = null;

    // Clearing the listeners drops the anonymous classes that capture target.
    menuView.setOnClickListener(null);
    menuView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
