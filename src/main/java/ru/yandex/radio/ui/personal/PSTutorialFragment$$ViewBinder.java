/*
 * Puts the tutorial's seven view fields from the layout into the fragment and sends clicks on both
 * the postpone and close buttons to the fragment's close method. Clicks go through
 * DebouncingOnClickListener, which ignores a second click that follows the first too closely.
 * unbind clears the seven fields; the close button has no field, so there is nothing to clear for
 * it.
 */
package ru.yandex.radio.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.RoundedProgressImageView;
import ru.yandex.radio.ui.view.YRotationProgressView;

public class PSTutorialFragment$$ViewBinder<T extends PSTutorialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    // The content view is stored as a plain View, so no cast is needed.
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.tutorial_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.tutorial_progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tutorial_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tutorial_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.button_ok, "field 'mButtonOk'");
    target.mButtonOk = finder.castView(view, R.id.button_ok, "field 'mButtonOk'");
    view = finder.findRequiredView(source, R.id.button_postpone, "field 'mButtonPostpone' and method 'close'");
    target.mButtonPostpone = finder.castView(view, R.id.button_postpone, "field 'mButtonPostpone'");
    // The view here is still the postpone button, which gets both a field and a click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.close();
      }
    });
    // The close button is looked up only to attach its click handler.
    view = finder.findRequiredView(source, R.id.button_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mContent = null;
    target.mProgress = null;
    target.mImage = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mButtonOk = null;
    target.mButtonPostpone = null;
  }
}
