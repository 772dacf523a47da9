/*
 * Binds the station-type ListView and forwards item clicks to clickOnType by position only. unbind
 * nulls the field, removes the listener and throws if called a second time.
 */
package ru.yandex.radio.ui.station;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class StationTypesFragment_ViewBinding implements Unbinder {
  private StationTypesFragment target;

  private View listView;

  public StationTypesFragment_ViewBinding(final StationTypesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131427774, "field 'mStationsTypesListView' and method 'clickOnType'");
    target.mStationsTypesListView = Utils.castView(view, 2131427774, "field 'mStationsTypesListView'", ListView.class);
    // The item view and row id are dropped; only the position reaches clickOnType, which looks the
    // station up in the adapter.
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.clickOnType(position);
      }
    });
  }

  @Override
  public void unbind() {
    StationTypesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStationsTypesListView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    // The cast is needed because listView is stored as a View. Nulling the listener drops the
    // anonymous class that captures target.
    listView = null;
  }
}
