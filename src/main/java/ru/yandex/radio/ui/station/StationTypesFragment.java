/*
 * Lists station types in a ListView and hands a tapped type to the enclosing StationListener: the
 * parent fragment when nested, otherwise the activity. The adapter's stations come from
 * stationsSource.getUsers(), delivered on the main thread and only when they change, until the
 * fragment's lifecycle ends the subscription.
 */
package ru.yandex.radio.ui.station;

import rx.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import ru.yandex.radio.ui.board.StationsTypesAdapter;

import unnamed.BaseFragment;
import unnamed.StationListener;

/**
 * Окно типов станций.
 * Позволяет выбрать тип желаемой станции
 *
 */
public class StationTypesFragment extends BaseFragment {

    @BindView(2131427774) ListView mStationsTypesListView;

    private StationsTypesAdapter adapter;

    public static StationTypesFragment newInstance() {
        return new StationTypesFragment();
    }


    /**
     * Throws ClassCastException if the chosen host does not implement StationListener. A parent
     * fragment takes precedence even when the activity implements the interface.
     */
    @OnItemClick(2131427774)
    void clickOnType(int position) {
            ((StationListener) (getParentFragment() != null ?
                    getParentFragment() : getActivity())).onStationChosen(adapter.getStation(position));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131624035, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound in onViewCreated so the field points at this view instance.
        ButterKnife.bind(this, view);

        // The adapter exists before the subscription below delivers stations to it.
        adapter = new StationsTypesAdapter();

        mStationsTypesListView.setAdapter(adapter);

        // distinctUntilChanged skips equal repeated lists, so the adapter is not reset with the
        // same data. bindToLifecycle ends the stream with the fragment.
        stationsSource.getUsers()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(adapter::setStations);
    }

}
