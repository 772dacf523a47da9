/*
 * Shows stations in a ListView through a StationRowAdapter and tells the parent fragment, or else
 * the activity, which row was tapped. With a Station under extra.station.type, the list is that
 * station's entry in each map emitted by stationsSource.getGroups, observed on the main thread and
 * bound to the lifecycle. With a FatStationDescriptor under extra.station, the list is that
 * station followed by its children. currentStation is set only in the second case and decides both
 * the row style and how taps are routed.
 */
package ru.yandex.radio.ui.station;

import rx.android.schedulers.AndroidSchedulers;

import ru.yandex.radio.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import java.util.List;
import java.util.Map;

import unnamed.Station;
import unnamed.Preconditions2;
import unnamed.ListUtils;
import unnamed.FatStationDescriptor;
import unnamed.BaseFragment;
import unnamed.StationRowAdapter;
import unnamed.StationListener;
import android.support.v4.app.Fragment;

public class StationsFragment extends BaseFragment {

    private StationRowAdapter adapter = new StationRowAdapter();

    @BindView(android.R.id.list)
    ListView listView;
    /**
     * Null for group lists; otherwise the station shown as the first row of its own child list.
     */
    private FatStationDescriptor currentStation;

    public static Fragment newInstance(Bundle args) {
        StationsFragment fragment = new StationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the map has no entry for the station; the filter in onViewCreated drops
     * such emissions.
     */
    private static List getStationsFor(Station station, Map map) {
        return (List) map.get(station);
    }

    private void showStations(List<FatStationDescriptor> stations) {
        // Group lists use compact rows; a station shown with its children does not.
        adapter.compact = currentStation == null;

        adapter.items = stations;
        adapter.notifyDataSetChanged();

        Space space = new Space(getActivity());
        space.setMinimumHeight(getResources().getDimensionPixelSize(2131165512));

        // showStations can run once per group emission. The footer and adapter are attached only
        // on the first call; later calls just refresh the data through notifyDataSetChanged.
        if (listView.getFooterViewsCount() == 0) {
            // The spacer footer is added as not selectable, so taps on it never reach
            // selectStation.
            listView.addFooterView(space, null, false);
            listView.setAdapter(this.adapter);
        }
    }

    private static Boolean isNotNull(List list) {
        return list != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131624032, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Station station = (Station) getArguments().getSerializable("extra.station.type");
        if (station != null) {
            stationsSource
                    .getGroups()
                    .map(map -> getStationsFor(station, map))
                    .filter(list -> isNotNull(list))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this::showStations);
        } else {
            currentStation = Preconditions2.checkNotNull((FatStationDescriptor) getArguments().getSerializable("extra.station"));
            // For example, a station with children A and B is listed as station, A, B, so the
            // station itself stays selectable at the top.
            showStations(ListUtils.prepend(currentStation, currentStation.childStations));
        }
    }

    @OnItemClick(android.R.id.list)
    public void selectStation(int position) {
        // The listener is the parent fragment when there is one, else the activity; whichever it
        // is must implement StationListener or the cast throws.
        StationListener listener = (StationListener) (getParentFragment() == null ? getActivity() : getParentFragment());
        FatStationDescriptor station = adapter.getStation(position);

        // A leaf station, or the first row that repeats currentStation, is selected outright; any
        // other station with children opens its own list. For example, tapping row 0 of a
        // station-with-children list selects that station rather than reopening it.
        if (station.childStations.isEmpty() || station.equals(currentStation)) {
            listener.onStationSelected(station);
        } else {
            listener.onStationTuneRequested(station);
        }
    }

}
