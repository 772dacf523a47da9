/*
 * Wires and clears the header holder's single text view: the constructor looks the view up in the
 * row and stores it on the holder, and unbind drops both the holder reference and the field.
 */
package ru.yandex.radio.ui.personal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import butterknife.internal.Utils;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderViewHolder target = this.target;
    // target is set to null by the first unbind, so a second call on the same binding throws here
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
  }
}
