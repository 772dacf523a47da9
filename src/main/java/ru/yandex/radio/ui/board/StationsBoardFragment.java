/*
 * Shows station appearances as pages of a ViewPager, with a title and a player button that follow
 * the selected page. onViewCreated sets up the pager, either restores its saved state or prepares
 * a zoom-in entrance, and subscribes to the non-empty appearance list. onStationsLoaded fills the
 * adapter, applies any pending page restore and selects the current page. From onStart,
 * page-selection events feed selectStation, which updates the button and the animated title.
 * onSaveInstanceState writes the pager state and index that onViewCreated reads back.
 */
package ru.yandex.radio.ui.board;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.ui.view.PlayerButtonView;
import ru.yandex.radio.ui.view.YRotationProgressView;
import ru.yandex.wear.R;

import unnamed.BaseFragment;
import unnamed.DeviceLogs;
import unnamed.ScaleTransformer;
import unnamed.StationAppearance;
import unnamed.StationBoardAdapter;
import unnamed.StationColors;
import unnamed.Toasts;
import unnamed.ViewPagerActions;
import unnamed.ViewUtils;

public class StationsBoardFragment extends BaseFragment {

    private StationBoardAdapter adapter;
    private ScaleTransformer pageTransformer = new ScaleTransformer();
    /**
     * A saved page index can only be applied once the adapter holds items, so it is kept here
     * until the first list loads.
     */
    private boolean restorePending;
    private int pendingPage;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.button_player)
    PlayerButtonView buttonPlayer;

    @BindView(R.id.progress)
    YRotationProgressView progress;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(2131624017, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        adapter = new StationBoardAdapter();

        // Phones get the scaling page transformer; tablets get a fixed page margin instead.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        if (!DeviceLogs.isTabletLayout(getContext())) {
            pager.setPageTransformer(false, pageTransformer);
        } else {
            pager.setPageMargin(getContext().getResources().getDimensionPixelSize(2131165508));
        }

        if (savedInstanceState != null) {
            pager.onRestoreInstanceState(savedInstanceState.getParcelable("extra.state.pager"));
            pendingPage = savedInstanceState.getInt("extra.state.pager.current", 0);
            restorePending = true;
        } else if (getArguments() == null || !getArguments().getBoolean("extra.animation.disabled", false)) {
            pager.setScaleX(2f);
            pager.setScaleY(2f);
            pager.setAlpha(0f);
        }

        ViewUtils.showWithDelay(progress, 1L, TimeUnit.SECONDS);

        appearances.getAppearanceList()
                .filter(StationsBoardFragment::isNotEmpty)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onStationsLoaded, this::showError);
    }

    @Override
    public void onStart() {
        super.onStart();
        // LATEST backpressure keeps only the newest page index, and negative indices are filtered
        // out before selectStation runs.
        Observable.create(
                new ViewPagerActions.PageSelectionAction(pager),
                Emitter.BackpressureMode.LATEST
        )
                .filter(StationsBoardFragment::isNonNegative)
                .compose(bindToLifecycle())
                .subscribe(this::selectStation);
    }

    private static Boolean isNotEmpty(final List stations) {
        return !stations.isEmpty();
    }

    private static Boolean isNonNegative(final Integer i) {
        return i >= 0;
    }

    private void onStationsLoaded(final List<StationAppearance> stations) {
        if (ViewUtils.isVisible(progress) || progress.getAlpha() == 0) {
            progress.animate().cancel();
            ViewUtils.hide(progress);
        }
        // The entrance animation starts only while the pager is still fully transparent, which is
        // the prepared state from onViewCreated.
        if (pager.getAlpha() == 0f) {
            pager.animate()
                    .scaleX(1f).scaleY(1f)
                    .alpha(1f)
                    .setDuration(300L).setInterpolator(new DecelerateInterpolator())
                    .start();
        }
        adapter.setItems(stations);
        if (restorePending) {
            restorePending = false;
            // The restore is applied only once, after the first load; later loads keep whatever
            // page the user is on.
            pager.setCurrentItem(pendingPage, false);
        }
        // The current page is selected right after loading, so the title and button match it
        // without waiting for a swipe.
        selectStation(pager.getCurrentItem());
        if (!DeviceLogs.isTabletLayout(getContext())) {
            pageTransformer.transformPages(pager, adapter);
        }
    }

    private void selectStation(final int currentPosition) {
        // An index at or past the item count, for example any index while the adapter is still
        // empty, is ignored.
        if (adapter.getCount() <= currentPosition) {
            return;
        }
        StationAppearance currentAppearance = adapter.getItem(currentPosition);
        buttonPlayer.setVisibleStations(Collections.singletonList(currentAppearance));

        ViewUtils.animateTextChange(title, currentAppearance.name, StationColors.parseTrackColor(currentAppearance));
    }

    private void showError(final Throwable throwable) {
        Toasts.showToast(getContext(), 2131951824);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state is saved under the two keys that onViewCreated reads when the view is
        // restored.
        outState.putParcelable("extra.state.pager", pager.onSaveInstanceState());
        outState.putInt("extra.state.pager.current", pager.getCurrentItem());
    }
}
