/*
 * List adapter that shows one row per Station, using the station's name as the row text.
 * setStations swaps in a whole new list and asks attached views to redraw. Rows are reused, and
 * each one carries its Holder in the view tag.
 */
package ru.yandex.radio.ui.board;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import ru.yandex.wear.R;

import unnamed.Station;

public final class StationsTypesAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns zero before any list is set.
     */
    private List<Station> stations = Collections.emptyList();

    public final Station getStation(int pos) {
        return stations.get(pos);
    }

    public final void setStations(List<Station> stations) {
        // The given list is kept by reference, not copied, and passing null makes the next
        // getCount throw NullPointerException.
        this.stations = stations;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return stations.size();
    }

    @Override
    public final Object getItem(int position) {
        return getStation(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the station when
        // the list is swapped.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Only a freshly inflated row gets a new Holder; a recycled row already carries one in its
        // tag, so the name view is looked up once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2131624143, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();

        Station station = getStation(position);
        holder.name.setText(station.name);

        return convertView;
    }

    static class Holder {
        @BindView(R.id.name) TextView name;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
