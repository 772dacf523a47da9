/*
 * Supplies the horizontal list of station cards: each row inflates an item layout into
 * StationViewHolder, and onBindViewHolder binds the station appearance to the StationBoardView and
 * sets the title text and color. The package-visible stations list is replaced directly by
 * StationsBoardLandFragment, which then calls notifyDataSetChanged.
 */
package ru.yandex.radio.ui.board;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.wear.R;

import unnamed.StationAppearance;
import unnamed.StationColors;

public final class StationsRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the list shows no rows until the fragment assigns loaded stations.
     */
    List<StationAppearance> stations = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return stations.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StationViewHolder viewHolder = (StationViewHolder) holder;
        StationAppearance station = stations.get(position);
        viewHolder.mStationView.bind(station);
        viewHolder.mTitle.setText(station.name);
        // The title takes its color from the station's appearance through
        // StationColors.parseTrackColor.
        viewHolder.mTitle.setTextColor(StationColors.parseTrackColor(station));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder and layout.
        return new StationViewHolder(parent);
    }

    static class StationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.concrete_station_view)
        StationBoardView mStationView;

        @BindView(R.id.title)
        TextView mTitle;

        public StationViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(2131624123, parent, false));
            // ButterKnife fills mStationView and mTitle from the inflated row, so both are set
            // before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
