/*
 * Builds on the base alert binding, so the cover views are bound first, then routes clicks on the
 * action button to the fragment's authorize method through a debounced listener.
 */
package ru.yandex.radio.ui.personal.alerts;

import android.view.View;

import ru.yandex.radio.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class NeedAuthPSAlertFragment_ViewBinding extends PSAlertFragment_ViewBinding {
  private NeedAuthPSAlertFragment target;

  private View authorizeView;

  public NeedAuthPSAlertFragment_ViewBinding(final NeedAuthPSAlertFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup: if the layout has no action_button view, binding fails here rather than
    // leaving the click unhandled.
    authorizeView = view = Utils.findRequiredView(source, R.id.action_button, "method 'authorize'");
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick() {
        target.authorize();
      }
    });
  }
}
