package ru.yandex.radio.ui.personal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.alarm.PSProgressView;

import unnamed.ViewFinder;

/**
 * Both fields are required and use the same ids as PSAlertViewHolder_ViewBinding, so both layouts
 * must define progress and title.
 */
public class ProgressViewHolder_ViewBinding implements Unbinder {
  private ProgressViewHolder target;

  public ProgressViewHolder_ViewBinding(ProgressViewHolder target, View source) {
    this.target = target;

    target.progress = ViewFinder.findRequiredViewAs(source, R.id.progress, "field 'progress'", PSProgressView.class);
    target.title = ViewFinder.findRequiredViewAs(source, R.id.title, "field 'title'", TextView.class);
  }
}
