/*
 * Binds DrawerActivity's annotated views from source on top of the YActivity bindings. It also
 * routes station-type list clicks to openType. unbind clears the same three fields after the
 * superclass clears its own.
 */
package ru.yandex.radio.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import ru.yandex.radio.R;
import ru.yandex.radio.app.YActivity$$ViewBinder;
import ru.yandex.radio.ui.view.confetti.ConfettiImageView;

public class DrawerActivity$$ViewBinder<T extends DrawerActivity> extends YActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // A single lookup serves both the field and the click listener. The description names both
        // so a missing view reports each use.
        View view = (View)finder.findRequiredView(source, R.id.stations_types, "field \'mStationsTypesListView\' and method \'openType\'");
        target.mStationsTypesListView = (ListView)finder.castView(view, R.id.stations_types, "field \'mStationsTypesListView\'");
        ((AdapterView)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.openType(position);
            }
        });
        // The toolbar is looked up as optional, so mToolbar may stay null. DrawerActivity checks
        // for that before using it.
        target.mToolbar = (Toolbar)finder.castView((View)finder.findOptionalView(source, R.id.toolbar, null), R.id.toolbar, "field \'mToolbar\'");
        target.mConfettiImageView = (ConfettiImageView)finder.castView((View)finder.findRequiredView(source, R.id.confetti, "field \'mConfettiImageView\'"), R.id.confetti, "field \'mConfettiImageView\'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Dropping the references keeps the unbound activity from holding onto its views.
        target.mStationsTypesListView = null;
        target.mToolbar = null;
        target.mConfettiImageView = null;
    }
}
