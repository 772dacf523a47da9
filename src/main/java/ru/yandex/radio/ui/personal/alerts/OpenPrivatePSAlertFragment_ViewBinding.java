/*
 * Adds one required lookup to the base alert binding: after the superclass binds the cover views,
 * the postpone_frequently text view is stored in the fragment's postponeButton field.
 */
package ru.yandex.radio.ui.personal.alerts;

import android.view.View;
import android.widget.TextView;

import ru.yandex.radio.R;

import butterknife.internal.Utils;

public class OpenPrivatePSAlertFragment_ViewBinding extends PSAlertFragment_ViewBinding {
  private OpenPrivatePSAlertFragment target;

  public OpenPrivatePSAlertFragment_ViewBinding(OpenPrivatePSAlertFragment target, View source) {
    super(target, source);

    this.target = target;

    target.postponeButton = Utils.findRequiredViewAsType(source, R.id.postpone_frequently, "field 'postponeButton'", TextView.class);
  }
}
