/*
 * ButterKnife binding for StationsFragment: it finds the required list view, stores it in listView
 * and routes each item click to selectStation with the clicked position. boundListView keeps the
 * view so unbind can detach the click listener after the target field is cleared. A second unbind
 * call throws.
 */
package ru.yandex.radio.ui.station;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class StationsFragment_ViewBinding implements Unbinder {
    private StationsFragment target;

    private View boundListView;

    public StationsFragment_ViewBinding(final StationsFragment target, View source) {
        this.target = target;

        View view;
        // The failure message names both the field and the click method, because the same view
        // serves both bindings.
        view = Utils.findRequiredView(source, android.R.id.list, "field 'listView' and method 'selectStation'");
        target.listView = Utils.castView(view, android.R.id.list, "field 'listView'", ListView.class);
        boundListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is forwarded; selectStation resolves the station through the
                // adapter.
                target.selectStation(position);
            }
        });
    }

    @Override
    public void unbind() {
        StationsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

        ((AdapterView<?>) boundListView).setOnItemClickListener(null);
        boundListView = null;
    }
}
