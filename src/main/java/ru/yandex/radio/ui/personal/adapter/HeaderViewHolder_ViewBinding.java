package ru.yandex.radio.ui.personal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import unnamed.ViewFinder;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    // Required lookup. The label names the field in the error raised if header_text is absent.
    target.mHeaderText = ViewFinder.findRequiredViewAs(source, R.id.header_text, "field 'mHeaderText'", TextView.class);
  }
}
