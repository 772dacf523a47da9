/*
 * Connects RequestEmailActivity's title, email field and done button, and routes done-button
 * clicks through a DebouncedClickListener to onDoneClick. The done view is kept so that unbind can
 * remove its click listener after nulling the activity's fields.
 */
package ru.yandex.radio.ui.billing;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;
import butterknife.internal.Utils;
import unnamed.DebouncedClickListener;

public class RequestEmailActivity_ViewBinding implements Unbinder {
  private RequestEmailActivity target;

  private View doneView;

  public RequestEmailActivity_ViewBinding(final RequestEmailActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.email_view_title, "field 'mTitle'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_view_email, "field 'mEmail'", EditText.class);
    // One lookup serves both the field and the click handler, so the failure message names both
    // when the view is missing.
    View view = Utils.findRequiredView(source, R.id.email_view_done, "field 'mDone' and method 'onDoneClick'");
    target.mDone = Utils.castView(view, R.id.email_view_done, "field 'mDone'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    RequestEmailActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEmail = null;
    target.mDone = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
