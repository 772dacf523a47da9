/*
 * Binds and releases ProgressViewHolder's two views. The constructor fills the holder's progress
 * and title fields with required lookups, so a missing id fails at once; unbind clears the stored
 * holder first, so a repeated call throws, and then nulls both fields.
 */
package ru.yandex.radio.ui.personal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.alarm.PSProgressView;

import butterknife.internal.Utils;

public class ProgressViewHolder_ViewBinding implements Unbinder {
  private ProgressViewHolder target;

  public ProgressViewHolder_ViewBinding(ProgressViewHolder target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", PSProgressView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.title = null;
  }
}
