/*
 * Binds the skip info panel's timeout text, subtitle and close button to the target's fields, and
 * makes a close click call hide(). Unbind clears the three references.
 */
package ru.yandex.radio.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.yandex.radio.R;

public class SkipInfoView$$ViewBinder<T extends SkipInfoView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error that is raised when the view is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.skips_timeout, "field 'mSkipsTimeout'");
        target.mSkipsTimeout = finder.castView(view, R.id.skips_timeout, "field 'mSkipsTimeout'");
        view = finder.findRequiredView(source, R.id.sub_title, "field 'mSubTitle'");
        target.mSubTitle = finder.castView(view, R.id.sub_title, "field 'mSubTitle'");
        view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'hide'");
        target.mClose = view;
        // The debouncing listener ignores a repeat click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.hide();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mSkipsTimeout = null;
        target.mSubTitle = null;
        target.mClose = null;
    }
}
