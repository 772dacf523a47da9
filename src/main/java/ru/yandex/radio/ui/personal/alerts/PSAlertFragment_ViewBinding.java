/*
 * Binds the three cover views shared by the personal station alerts on top of the RotorAlert
 * bindings. All three lookups are optional, so a layout without them leaves the fields null, which
 * is why applyCover checks each one before use.
 */
package ru.yandex.radio.ui.personal.alerts;

import android.view.View;
import android.widget.ImageView;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.common.RotorAlert_ViewBinding;

import butterknife.internal.Utils;

public class PSAlertFragment_ViewBinding extends RotorAlert_ViewBinding {
  private PSAlertFragment target;

  public PSAlertFragment_ViewBinding(PSAlertFragment target, View source) {
    super(target, source);

    this.target = target;

    target.cover = Utils.findOptionalViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.icon = Utils.findOptionalViewAsType(source, R.id.ps_icon, "field 'icon'", ImageView.class);
    target.coverAndIcon = source.findViewById(R.id.cover_and_icon);
  }
}
