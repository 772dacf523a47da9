/*
 * List adapter that shows FatStationDescriptor items as StationRowView rows. It reuses a passed-in
 * row when there is one and binds it to the station and the compact flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

import ru.yandex.radio.ui.station.StationRowView;

public final class StationRowAdapter extends BaseAdapter {

    /**
     * These fields are public and assigned directly. The adapter never calls notifyDataSetChanged
     * itself, so callers must call it after changing items or compact.
     */
    public List<FatStationDescriptor> items = Collections.emptyList();
    public boolean compact;

    public final FatStationDescriptor getStation(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getStation(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so an id does not stay with a station when the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final StationRowView row;
        if (convertView == null) {
            row = new StationRowView(parent.getContext());
        } else {
            // The adapter has a single view type, so any convertView is a row it built earlier.
            row = (StationRowView) convertView;
        }

        row.bind(getStation(position), compact);

        return row;
    }
}
