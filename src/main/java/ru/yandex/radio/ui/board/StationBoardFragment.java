/*
 * Shows radio stations as a swipeable pager and keeps the title, explanation text and player
 * button in step with the visible page. One subscription fills the adapter from the repository's
 * station list. After each list it restores any saved page, updates the page transformer and
 * refreshes the page views. A second stream, from the stations source, passes that station's
 * adapter index to onPageSelected, which marks the player button active only when the shown page
 * holds that station. Pager state and the current index are saved in the bundle. On a fresh start
 * the pager begins enlarged and transparent, then animates in when the first list arrives.
 */
package ru.yandex.radio.ui.board;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnPageChange;

import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import ru.yandex.radio.app.RotorApp;
import ru.yandex.radio.sdk.model.station.RadioStation;
import ru.yandex.radio.ui.view.PlayerButtonView;
import ru.yandex.radio.ui.view.YRotationProgressView;

import unnamed.BaseFragment;
import unnamed.ConfettiUtils;
import unnamed.ErrorActions;
import unnamed.ImageUtils;
import unnamed.PageHelper;
import unnamed.Repository;
import unnamed.RxSchedulers;
import unnamed.StationConverters;
import unnamed.StationFilters;
import unnamed.StationListMapper;
import unnamed.StationPageItem;
import unnamed.StationPagerAdapter;
import unnamed.StationsSource;
import unnamed.ToastUtils;
import unnamed.Wrapper;

public class StationBoardFragment extends BaseFragment {

    /**
     * Acts as the pager's page transformer and is updated with the pager and adapter after every
     * new station list.
     */
    private PageHelper pageHelper;
    private StationsSource stationsSource;

    @Bind(R.id.viewpager)
    ViewPager mPager;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.button_player)
    PlayerButtonView mButtonPlayer;
    @Bind(R.id.progress)
    YRotationProgressView mProgress;

    private StationPagerAdapter adapter;
    /**
     * Saved page index, applied once when the first station list arrives, because the adapter has
     * no items when the view is rebuilt.
     */
    private int restoredPage;
    private boolean needsRestore;
    @Bind(R.id.explanation)
    @Nullable
    TextView mExplanation;

    public StationBoardFragment() {
        pageHelper = new PageHelper();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager's own state and its current index are both saved; the index is set again
        // later, once items exist to select.
        outState.putParcelable("extra.state.pager", mPager.onSaveInstanceState());
        outState.putInt("extra.state.pager.current", mPager.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so it exists before the subscriptions in onViewCreated and the lookups
        // in onPageSelected use it.
        stationsSource = RotorApp.getAppComponent().dataComponent.stationsSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_station_board, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        ButterKnife.bind(this, v);

        adapter = new StationPagerAdapter();

        // Keeps three pages on each side of the current one alive, so nearby stations are not
        // rebuilt while swiping.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(adapter);
        mPager.setPageTransformer(false, pageHelper);

        if (savedInstanceState != null) {
            Parcelable state = savedInstanceState.getParcelable("extra.state.pager");
            mPager.onRestoreInstanceState(state);
            restoredPage = savedInstanceState.getInt("extra.state.pager.current", 0);
            needsRestore = true;
        } else {
            // Arguments may be missing, and a missing flag counts as false, so the entry animation
            // runs by default.
            boolean animationShouldBeDisabled = getArguments() != null &&
                    getArguments().getBoolean("extra.animation.disabled", false);
            if (!animationShouldBeDisabled) {
                // Starting point of the entry animation: double size and fully transparent. The
                // data subscriber sees alpha 0 and animates to scale 1 and alpha 1 over 300 ms.
                mPager.setScaleX(2f);
                mPager.setScaleY(2f);
                mPager.setAlpha(0f);
            }
        }
        // The progress indicator is shown only if no station list has arrived within one second.
        ConfettiUtils.showWithDelay(mProgress, 1, TimeUnit.SECONDS);

        Repository.instance.getStorage().stations
                .observeOn(RxSchedulers.main())
                .compose(lifecycle())
                .subscribe(stations -> {
                    // Any running animation on the indicator is cancelled before hiding it,
                    // whether it is visible or still at alpha 0.
                    if (ConfettiUtils.isVisible(mProgress) || mProgress.getAlpha() == 0) {
                        mProgress.animate().cancel();
                        ConfettiUtils.hideProgress(mProgress);
                    }
                    // Runs only while the pager is still transparent, so it happens on a fresh
                    // start with animation enabled; restored or disabled starts keep the default
                    // alpha and skip it.
                    if (mPager.getAlpha() == 0) {
                        mPager.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .alpha(1f)
                                .setDuration(300)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    }
                    adapter.setItems(StationListMapper.map(StationConverters.toPage(), stations));
                    // Applied after setItems so the saved index exists in the adapter; the flag is
                    // cleared first so later lists do not jump back to that page; false skips
                    // smooth scrolling.
                    if (needsRestore) {
                        needsRestore = false;
                        mPager.setCurrentItem(restoredPage, false);
                    }
                    pageHelper.update(mPager, adapter);
                    // Called directly so the title, explanation and button match the new items
                    // even when the current page did not change.
                    onPageSelected(mPager.getCurrentItem());
                }, ErrorActions.create());

        // Each station that passes the filter is turned into its adapter index, and onPageSelected
        // refreshes the views for that index; a negative index is ignored there.
        stationsSource.stations()
                .filter(StationFilters.create())
                .map(adapter::indexOf)
                .observeOn(RxSchedulers.main())
                .compose(lifecycle())
                .subscribe(this::onPageSelected);
    }

    @SuppressWarnings("unused")
    @OnPageChange(R.id.viewpager)
    protected void onPageSelected(int page) {
        // Negative page values skip all updates.
        if (page >= 0) {
            RadioStation currentStation = Wrapper.of(stationsSource.stations()).get();
            // With RadioStation.NONE the button is left as it is; otherwise it is active only on
            // that station's page, e.g. station at index 2: page 2 is active, page 3 is inactive.
            if (currentStation != RadioStation.NONE) {
                boolean isTheCurrentStation = page == adapter.indexOf(currentStation);
                if (isTheCurrentStation) {
                    mButtonPlayer.active = true;
                    mButtonPlayer.showActive(true);
                } else {
                    mButtonPlayer.active = false;
                    mButtonPlayer.showInactive(true);
                }
            }

            // Bounds check: before any list has loaded the count is 0, so e.g. page 0 skips the
            // title and explanation update.
            if (adapter.getCount() > page) {
                StationPageItem station = ((StationPageItem) adapter.getItem(page));
                RadioStation data = station.station;
                final int color = ImageUtils.getStationColor(data);
                ConfettiUtils.setTitle(mTitle, data.getName(), color);
                if (mExplanation != null) {
                    ConfettiUtils.setTextAnimated(mExplanation, data.getExplanation(), true);
                }
            }
        }
    }

    public static void showError() {
        ToastUtils.show(R.string.network_error);
    }

    /**
     * Returns a boxed Boolean; station must not be null, since equals is called on it.
     */
    public static Boolean isValidStation(RadioStation station) {
        return !station.equals(RadioStation.NONE);
    }
}
