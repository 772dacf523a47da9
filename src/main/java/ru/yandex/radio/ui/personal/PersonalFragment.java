/*
 * Lists the user's personal station block followed by the other stations in a RecyclerView. Each
 * user emission is flat-mapped into a combined stream of the user station info and the station
 * list from playback. showContent then rebuilds the adapter's whole item list on the main thread.
 * The frame background tells whether the personal station is still unset.
 */
package ru.yandex.radio.ui.personal;

import unnamed.AppSchedulers;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.R;

import unnamed.BaseFragment;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.Outcome;
import android.util.Pair;
import unnamed.PersonalStationAdapter;
import unnamed.PersonalStationItem;
import android.support.v4.app.Fragment;
import unnamed.User;
import unnamed.UserStationInfo;
import unnamed.ViewUtils;

public class PersonalFragment extends BaseFragment {
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_frame) View mFragmentFrame;

    /**
     * Created anew in each onViewCreated, so a recreated view gets a fresh adapter.
     */
    private PersonalStationAdapter adapter;

    public static Fragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(2131624025, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        adapter = new PersonalStationAdapter();
        mRecyclerView.setAdapter(adapter);

        // Both sources are refreshed only on first creation; after a state restore they are only
        // observed.
        if (savedInstanceState == null) {
            playback.stationsSource().refresh();
            playback.stationSource().refresh();
        }

        repository.observeUser()
                .flatMap(this::loadStations)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showContent);
    }

    private Observable<Pair<UserStationInfo, List<StationDescriptor>>> loadStations(User user) {
        // combineLatest emits only once both sources have a value, then again whenever either
        // changes. distinctUntilChanged keeps repeated equal values from rebuilding the list.
        return Observable.combineLatest(
                playback.stationSource().observe().map(Outcome::getValue).distinctUntilChanged(),
                playback.stationsSource().observe().map(Outcome::getValue).distinctUntilChanged(),
                Pair::create
        );
    }

    private void showContent(Pair<UserStationInfo, List<StationDescriptor>> userStationInfoListPair) {

        // A personal station equal to StationDescriptor.NONE means none is set up yet, and that
        // case uses the window background instead of the primary color.
        boolean needConfigure = userStationInfoListPair.first.personalStation.equals(StationDescriptor.NONE);
        int color = ViewUtils.resolveColorAttr(getContext(),
                needConfigure ? android.R.attr.windowBackground : R.attr.colorPrimary);
        mFragmentFrame.setBackgroundColor(color);

        UserStationInfo info = userStationInfoListPair.first;
        List<StationDescriptor> stations = userStationInfoListPair.second;
        // Personal station block first, then the header and the rest of the stations
        adapter.items = new ArrayList<>(stations.size() + 2);
        // The unset case adds one item built from the whole info. The configured case adds a
        // header string item and then the personal station flagged true.
        if (needConfigure) {
            adapter.items.add(new PersonalStationItem(info));
        } else {
            adapter.items.add(new PersonalStationItem(2131951812));
            adapter.items.add(new PersonalStationItem(info.personalStation, true));
        }
        // The second header and the station items appear only for a non-empty list. Example: three
        // stations with a configured personal station give 2 + 1 + 3 = 6 items, and with none
        // configured 1 + 1 + 3 = 5.
        if (!stations.isEmpty()) {
            adapter.items.add(new PersonalStationItem(2131951790));
            for (StationDescriptor descriptor : stations) {
                adapter.items.add(new PersonalStationItem(descriptor, false));
            }
        }
        // The whole list is replaced, so a full notifyDataSetChanged is used rather than
        // item-level updates.
        adapter.notifyDataSetChanged();
    }
}
