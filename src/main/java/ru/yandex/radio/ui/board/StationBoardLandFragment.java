/*
 * Landscape version of the station board, showing stations in a horizontal RecyclerView instead of
 * a pager. It subscribes to the repository's station list for as long as the view lives. Each list
 * hides the progress indicator, is mapped to landscape items, is written into the adapter's items
 * list and redraws the list. The adapter belongs to the fragment, not the view, so it persists
 * across view rebuilds; onDestroyView detaches it and unbinds the views.
 */
package ru.yandex.radio.ui.board;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.YRotationProgressView;

import unnamed.BaseFragment;
import unnamed.ConfettiUtils;
import unnamed.LandErrorActions;
import unnamed.LandStationConverters;
import unnamed.Repository;
import unnamed.RxSchedulers;
import unnamed.StationListMapper;
import unnamed.StationListUpdater;
import unnamed.ToastUtils;

public class StationBoardLandFragment extends BaseFragment {

    /**
     * Created once per fragment and kept across view rebuilds; its items list is the target of
     * every update.
     */
    private final StationsRecyclerAdapter adapter;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.progress)
    YRotationProgressView mProgress;

    public StationBoardLandFragment() {
        adapter = new StationsRecyclerAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_station_board_land, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        ButterKnife.bind(this, v);

        // The progress indicator appears only if no station list arrives within one second.
        ConfettiUtils.showWithDelay(mProgress, 1, TimeUnit.SECONDS);

        LinearLayoutManager mLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayout);
        mRecyclerView.setAdapter(adapter);

        Repository.instance.getStorage().stations
                .observeOn(RxSchedulers.main())
                .compose(lifecycle())
                .subscribe(stations -> {
                    if (ConfettiUtils.isVisible(mProgress) || mProgress.getAlpha() == 0) {
                        mProgress.animate().cancel();
                        ConfettiUtils.hideProgress(mProgress);
                    }
                    List landItems = StationListMapper.map(LandStationConverters.toItem(), stations);
                    // The new items are written into the adapter's own list, and then
                    // notifyDataSetChanged redraws every row, because no finer change information
                    // is passed to the adapter.
                    StationListUpdater.update(adapter.items, landItems);
                    adapter.notifyDataSetChanged();
                }, LandErrorActions.create());
    }

    @Override
    public void onDestroyView() {
        // Detaches the longer-lived adapter from the RecyclerView before the views are unbound, so
        // the adapter no longer points at the destroyed view.
        mRecyclerView.setAdapter(null);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public static void showError() {
        ToastUtils.show(R.string.network_error);
    }

}
