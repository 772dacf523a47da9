/*
 * Connects the alert row's progress view, title, description and OK button to PSAlertViewHolder's
 * fields and clears them again. Every lookup is required, so a row view lacking one of these ids
 * fails when the binding is made, not later in bind.
 */
package ru.yandex.radio.ui.personal.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.alarm.PSProgressView;

import butterknife.internal.Utils;

public class PSAlertViewHolder_ViewBinding implements Unbinder {
  private PSAlertViewHolder target;

  public PSAlertViewHolder_ViewBinding(PSAlertViewHolder target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", PSProgressView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'buttonOk'", Button.class);
  }

  @Override
  public void unbind() {
    PSAlertViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind call throw above instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.title = null;
    target.description = null;
    target.buttonOk = null;
  }
}
