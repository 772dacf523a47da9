/*
 * Connects PersonalConfiguratorActivity's view fields and click handlers to its inflated layout
 * through ButterKnife. bind fills each field with a required view cast to its widget type, and
 * gives five views debounced click listeners that call the activity's pickIcon,
 * updatePersonalStation, pickColor or pickRandom. unbind clears the same fields after the base
 * class clears its own.
 */
package ru.yandex.radio.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.yandex.radio.app.YActivity$$ViewBinder;
import ru.yandex.radio.ui.view.YRotationProgressView;

public class PersonalConfiguratorActivity$$ViewBinder<T extends PersonalConfiguratorActivity> extends YActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so any fields YActivity declares are bound before this
        // class's own.
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted description when the layout lacks the id, so
        // every view listed here must exist in the activity's layout.
        target.mNameView = (EditText) finder.castView((View) finder.findRequiredView(source, 2131755128, "field 'mNameView'"), 2131755128, "field 'mNameView'");
        // This view is both a field and a click target, so it is looked up once and reused for the
        // cast and the listener.
        View view = (View) finder.findRequiredView(source, 2131755070, "field 'mIconView' and method 'pickIcon'");
        target.mIconView = (ImageView) finder.castView(view, 2131755070, "field 'mIconView'");
        // The debouncing listener filters out repeated clicks that arrive in quick succession, so
        // a double tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.pickIcon();
            }
        });
        view = (View) finder.findRequiredView(source, 2131755135, "field 'mCreate' and method 'updatePersonalStation'");
        target.mCreate = (Button) finder.castView(view, 2131755135, "field 'mCreate'");
        // Clicking the create button starts the station create or update request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.updatePersonalStation();
            }
        });
        // The next four views are bound as fields only and get no listeners.
        target.mProgress = (YRotationProgressView) finder.castView((View) finder.findRequiredView(source, 2131755115, "field 'mProgress'"), 2131755115, "field 'mProgress'");
        target.mPickedColorView = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131755130, "field 'mPickedColorView'"), 2131755130, "field 'mPickedColorView'");
        target.mPickedIconView = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131755132, "field 'mPickedIconView'"), 2131755132, "field 'mPickedIconView'");
        target.mRefreshIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131755134, "field 'mRefreshIcon'"), 2131755134, "field 'mRefreshIcon'");
        ((View) finder.findRequiredView(source, 2131755129, "method 'pickColor'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.pickColor();
            }
        });
        ((View) finder.findRequiredView(source, 2131755131, "method 'pickIcon'")).setOnClickListener(new DebouncingOnClickListener() {
            // A second view also routes to pickIcon, so both it and the large icon image open the
            // icon picker.
            @Override
            public final void doClick(View p0) {
                target.pickIcon();
            }
        });
        ((View) finder.findRequiredView(source, 2131755133, "method 'pickRandom'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.pickRandom();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the fields are cleared; the click listeners stay on the views, which hold the
        // target through their closures.
        target.mNameView = null;
        target.mIconView = null;
        target.mCreate = null;
        target.mProgress = null;
        target.mPickedColorView = null;
        target.mPickedIconView = null;
        target.mRefreshIcon = null;
    }
}
