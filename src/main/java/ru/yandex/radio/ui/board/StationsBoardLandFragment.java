/*
 * Landscape variant of the stations board that lists every station appearance in a horizontal
 * RecyclerView. onViewCreated shows a delayed progress indicator, sets up the list with
 * StationsRecyclerAdapter and subscribes to the non-empty appearance list. Each loaded list hides
 * the progress, is passed to the player button and replaces the adapter's items. Loading errors
 * only show a toast.
 */
package ru.yandex.radio.ui.board;

import rx.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.ui.view.PlayerButtonView;
import ru.yandex.radio.ui.view.YRotationProgressView;
import ru.yandex.wear.R;

import unnamed.BaseFragment;
import unnamed.StationAppearance;
import unnamed.Toasts;
import unnamed.ViewUtils;

public class StationsBoardLandFragment extends BaseFragment {

    @BindView(R.id.button_player)
    PlayerButtonView playerButton;

    @BindView(R.id.concrete_stations_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress)
    YRotationProgressView mProgress;

    private StationsRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131624018, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The progress indicator is shown with a one-second delay; onStationsLoaded cancels or
        // hides it when the stations arrive.
        ViewUtils.showWithDelay(mProgress, 1L, TimeUnit.SECONDS);

        adapter = new StationsRecyclerAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The list's size is declared fixed, meaning changes to its items do not change the
        // RecyclerView's own dimensions.
        mRecyclerView.setHasFixedSize(true);

        appearances.getAppearanceList()
                .filter(StationsBoardLandFragment::isNotEmpty)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onStationsLoaded, this::showError);
    }

    private static Boolean isNotEmpty(final List stations) {
        return !stations.isEmpty();
    }

    private void onStationsLoaded(final List<StationAppearance> stations) {
        if (ViewUtils.isVisible(mProgress) || mProgress.getAlpha() == 0) {
            mProgress.animate().cancel();
            ViewUtils.hide(mProgress);
        }
        // Unlike the pager variant, the player button receives the whole list rather than a single
        // selected station.
        playerButton.setVisibleStations(stations);
        // The list is replaced by direct assignment, so the full data-set change notice that
        // follows is what makes the list redraw.
        adapter.stations = stations;
        adapter.notifyDataSetChanged();
    }

    private void showError(final Throwable throwable) {
        Toasts.showToast(getContext(), 2131951824);
    }
}
