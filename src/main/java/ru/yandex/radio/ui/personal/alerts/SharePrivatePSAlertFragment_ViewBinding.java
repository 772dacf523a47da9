/*
 * Extends the base alert binding with the share alert's progress view, share view and postpone
 * button, all required lookups. The share view is also the click target: a debounced listener
 * forwards taps to shareNoMatter, and its reference is kept in shareView.
 */
package ru.yandex.radio.ui.personal.alerts;

import android.view.View;
import android.widget.TextView;

import ru.yandex.radio.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class SharePrivatePSAlertFragment_ViewBinding extends PSAlertFragment_ViewBinding {
  private SharePrivatePSAlertFragment target;

  private View shareView;

  public SharePrivatePSAlertFragment_ViewBinding(final SharePrivatePSAlertFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mProgress = Utils.findRequiredView(source, 2131427679, "field 'mProgress'");
    // The description names both the field and the method, so an error for a missing share view
    // mentions both uses.
    target.mShare = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'shareNoMatter'");
    shareView = view = target.mShare;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick() {
        target.shareNoMatter();
      }
    });
    target.postponeButton = Utils.findRequiredViewAsType(source, R.id.postpone_frequently, "field 'postponeButton'", TextView.class);
  }
}
