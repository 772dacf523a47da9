/*
 * Connects PickerActivity's toolbar, grid and progress fields to its layout through ButterKnife
 * and routes a cancel view's clicks to cancel(). The base binder runs first, and unbind clears the
 * three fields after the base class.
 */
package ru.yandex.radio.ui.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.yandex.radio.app.YActivity$$ViewBinder;
import ru.yandex.radio.ui.view.YRotationProgressView;

public class PickerActivity$$ViewBinder<T extends PickerActivity> extends YActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // Each findRequiredView fails with the quoted description when its id is missing from the
        // layout.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, 2131755163, "field 'mToolbar'"), 2131755163, "field 'mToolbar'");
        target.mGrid = (GridView) finder.castView((View) finder.findRequiredView(source, 2131755136, "field 'mGrid'"), 2131755136, "field 'mGrid'");
        target.mProgress = (YRotationProgressView) finder.castView((View) finder.findRequiredView(source, 2131755115, "field 'mProgress'"), 2131755115, "field 'mProgress'");
        ((View) finder.findRequiredView(source, 2131755137, "method 'cancel'")).setOnClickListener(new DebouncingOnClickListener() {
            // The cancel view has no field; it is bound only for its debounced click handler.
            @Override
            public final void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the fields are cleared; the cancel listener stays on its view.
        target.mToolbar = null;
        target.mGrid = null;
        target.mProgress = null;
    }
}
