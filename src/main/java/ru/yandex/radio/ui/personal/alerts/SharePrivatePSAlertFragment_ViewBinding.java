package ru.yandex.radio.ui.personal.alerts;

import android.view.View;
import android.widget.TextView;

import ru.yandex.radio.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class SharePrivatePSAlertFragment_ViewBinding extends PSAlertFragment_ViewBinding {
  private SharePrivatePSAlertFragment target;

  private View shareView;

  /**
   * The base binding runs first. The share view is both the mShare field and the click target for
   * shareNoMatter.
   */
  public SharePrivatePSAlertFragment_ViewBinding(final SharePrivatePSAlertFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mProgress = ViewFinder.findRequiredView(source, 2131427679, "field 'mProgress'");
    target.mShare = ViewFinder.findRequiredView(source, R.id.share, "field 'mShare' and method 'shareNoMatter'");
    shareView = view = target.mShare;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick() {
        target.shareNoMatter();
      }
    });
    // Same id as in OpenPrivatePSAlertFragment_ViewBinding; required here, so the share layout
    // must include it.
    target.postponeButton = ViewFinder.findRequiredViewAs(source, R.id.postpone_frequently, "field 'postponeButton'", TextView.class);
  }
}
