package ru.yandex.radio.ui.personal.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.alarm.PSProgressView;

import unnamed.ViewFinder;

/**
 * All four views are required, so a layout missing any id fails here. This happens before
 * PSAlertViewHolder calls setProgress.
 */
public class PSAlertViewHolder_ViewBinding implements Unbinder {
  private PSAlertViewHolder target;

  public PSAlertViewHolder_ViewBinding(PSAlertViewHolder target, View source) {
    this.target = target;

    target.progress = ViewFinder.findRequiredViewAs(source, R.id.progress, "field 'progress'", PSProgressView.class);
    target.title = ViewFinder.findRequiredViewAs(source, R.id.title, "field 'title'", TextView.class);
    target.description = ViewFinder.findRequiredViewAs(source, R.id.description, "field 'description'", TextView.class);
    target.buttonOk = ViewFinder.findRequiredViewAs(source, R.id.buttonOk, "field 'buttonOk'", Button.class);
  }
}
