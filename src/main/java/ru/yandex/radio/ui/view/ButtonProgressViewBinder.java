/*
 * Binds a ButtonProgressView to its image and progress bar children, storing each in a view field,
 * and unbind nulls them again. No listeners are involved, so nothing else needs detaching.
 */
package ru.yandex.radio.ui.view;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ru.yandex.radio.R;

public class ButtonProgressViewBinder<T extends ButtonProgressView> implements Unbinder {
  protected T target;

  public ButtonProgressViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mImage = finder.findRequiredViewAsType(source, R.id.button_progress_image, "field 'mImage'", ImageView.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.button_progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mImage = null;
    target.mProgress = null;


    this.target = null;
  }
}
