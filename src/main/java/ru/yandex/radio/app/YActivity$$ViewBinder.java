/*
 * Binds the optional profile button to its activity field and routes debounced clicks on it to
 * openProfile, while unbind clears the field again.
 */
package ru.yandex.radio.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class YActivity$$ViewBinder<T extends YActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, 2131755119, null);
    target.mProfileButton = finder.castView(view, 2131755119, "field 'mProfileButton'");
    // findOptionalView can return null, so the click listener is attached only when the layout
    // contains the button.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View v) {
          target.openProfile();
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.mProfileButton = null;
  }
}
